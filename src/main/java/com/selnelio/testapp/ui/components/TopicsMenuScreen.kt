/*
 * Top screen of the topic test menu. It keeps the chosen family in remembered state, reads the CAP
 * topic names from the question bank once, and passes them with the TopicMappings topic lists and
 * the nav controller to TopicsMenuLazyContent, which builds every list item. The top bar's back
 * arrow only pops the back stack.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.TopicMappings

/**
 * Test por temas: se elige una familia (Líneas, Igualdad, CAP, EMT o Psicotécnico) y después un
 * tema, que abre el test de ese tema.
 */
@Composable
fun TopicsMenuScreen(navController: NavController) {
    // remember runs TopicsMenuFamilyState once and keeps the resulting holder across
    // recompositions; the same holder goes to the list content, so choosing a family there
    // recomposes this menu.
    val selectedFamily = remember(calculation = TopicsMenuFamilyState)
    // The CAP family lists the categories of the CAP bank.
    val capTopics = remember { Questions.questions.map { it.categoria }.distinct() }
    // Scaffold padding is applied before the 16 dp side margins so the list starts below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Test por temas") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp),
            content = TopicsMenuLazyContent(
                selectedFamily,
                capTopics,
                TopicMappings.psychoTopics,
                TopicMappings.igualdadTopics,
                TopicMappings.lineasTopics,
                TopicMappings.emtTopics,
                navController
            )
        )
    }
}
