/*
 * Shows the questions saved as favourites and lets each one be removed. The list lives in a
 * MutableState seeded from FavoritesManager.getFavorites() on first composition. FavoriteRemoval
 * deletes one entry through the manager and then stores a fresh read in that state, which
 * recomposes the screen; once the last favourite goes, the empty message appears. Items are built
 * by FavoriteQuestionItem, which receives the list, the manager and the state.
 * FavoriteQuestionCard draws one question and runs its onRemove from the delete button.
 */
package com.selnelio.testapp.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.FavoriteQuestion
import com.selnelio.testapp.data.FavoritesManager
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.surface
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary

/**
 * A top bar whose back arrow pops the back stack. The body shows either the empty message or the
 * list.
 */
@Composable
fun FavoritesScreen(navController: NavController) {
    val context = LocalContext.current
    // Keyed on context, so recompositions reuse one manager for as long as the context stays the
    // same.
    val favoritesManager = remember(context) { FavoritesManager(context) }
    // Read once. Only an assignment such as FavoriteRemoval's, or composing the screen anew, shows
    // a changed set of favourites.
    val favoriteQuestions = remember { mutableStateOf(favoritesManager.getFavorites()) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Favoritos") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = background)
            )
        },
        containerColor = background
    ) { paddingValues ->
        val items = favoriteQuestions.value
        // An empty list gets a centred message instead of a LazyColumn, padded by the Scaffold's
        // insets plus 32dp.
        if (items.isEmpty()) {
            Text(
                text = "No tienes preguntas favoritas todavía.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .padding(32.dp),
                color = textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each index becomes a row by calling FavoriteQuestionItem's result with this item
                // scope and the index. The content-type function handed in returns null for any
                // item.
                items(
                    count = items.size,
                    contentType = FavoriteQuestionContentType({ null }, items)
                ) { index -> FavoriteQuestionItem(items, favoritesManager, favoriteQuestions)(this, index) }
            }
        }
    }
}

/**
 * Quita la pregunta de favoritos y vuelve a leer la lista guardada.
 */
class FavoriteRemoval(
    private val favoritesManager: FavoritesManager,
    private val question: FavoriteQuestion,
    private val favoriteQuestions: MutableState<List<FavoriteQuestion>>,
) : () -> Unit {
    /**
     * The removal has to come before the re-read, or the fresh list would still hold the question.
     * Assigning the new list triggers recomposition.
     */
    override fun invoke() {
        // Keyed by id and testType together. A favourite with the same id under another test type
        // stays.
        favoritesManager.removeFromFavorites(question.id, question.testType)
        favoriteQuestions.value = favoritesManager.getFavorites()
    }
}

/**
 * The test type and a delete button sit on top, then the question, its options and an explanation
 * when there is one.
 */
@Composable
fun FavoriteQuestionCard(favoriteQuestion: FavoriteQuestion, onRemove: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(favoriteQuestion.testType, color = textSecondary, style = MaterialTheme.typography.labelMedium)
                IconButton(onClick = onRemove) {
                    Icon(Icons.Default.Delete, contentDescription = "Quitar de favoritos", tint = error)
                }
            }
            Text(favoriteQuestion.question, color = textPrimary, style = MaterialTheme.typography.titleMedium)
            // The option whose index equals correctAnswer is drawn in green, so correctAnswer is a
            // zero-based index into options. With options a, b and correctAnswer 1, b is green. An
            // out-of-range value highlights no option.
            favoriteQuestion.options.forEachIndexed { index, option ->
                Text(
                    text = option,
                    color = if (index == favoriteQuestion.correctAnswer) Color(0xFF166534) else textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // A null, empty or whitespace-only explanation shows nothing.
            favoriteQuestion.explanation?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
