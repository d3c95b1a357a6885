/*
 * Shows the tips of each psychotechnical learn module as a scrolling list of cards under a top
 * bar. Each card takes one entry of psychotechnicalLearnModules in list order, heading it with the
 * module's emoji and title and listing its tips beneath, while the back arrow only pops the
 * navigation back stack.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * The tips of every learn module, module by module.
 */
@Composable
fun PsychotechnicalTipsScreen(navController: NavController) {
    // The Scaffold padding is applied to the list before its 16 dp side margins, which keeps the
    // first card clear of the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Consejos psicotécnicos") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }
                }
            )
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding).fillMaxSize().padding(horizontal = 16.dp)) {
            items(psychotechnicalLearnModules) { module ->
                Card(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text("${module.emoji} ${module.title}", fontWeight = FontWeight.Bold)
                        // Each tip is its own Text line with a bulb prefix; a module with an empty
                        // tips list shows only its bold heading.
                        module.tips.forEach { Text("💡 $it") }
                    }
                }
            }
        }
    }
}
