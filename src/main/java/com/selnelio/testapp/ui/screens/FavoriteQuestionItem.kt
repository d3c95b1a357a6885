/*
 * Renders one lazy-list row by looking up the question at the given index and showing it in a
 * card, whose removal handler gets the favorites manager and the shared mutable favorites list.
 */
package com.selnelio.testapp.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.FavoriteQuestion
import com.selnelio.testapp.data.FavoritesManager

class FavoriteQuestionItem(
    private val items: List<FavoriteQuestion>,
    private val favoritesManager: FavoritesManager,
    private val favoriteQuestions: MutableState<List<FavoriteQuestion>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val question = items[index]
        // Each invocation builds a fresh removal handler bound to this row's question.
        FavoriteQuestionCard(
            favoriteQuestion = question,
            onRemove = FavoriteRemoval(
                favoritesManager = favoritesManager,
                question = question,
                favoriteQuestions = favoriteQuestions,
            ),
        )
    }
}
