/*
 * Flips the favorite status of one question. It either adds a full copy of the question to the
 * favorites store or removes it by id, then records the new status in a shared map keyed by
 * question id.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.selnelio.testapp.data.FavoriteQuestion
import com.selnelio.testapp.data.FavoritesManager

internal class ToggleFavoriteAction(
    private val isFav: Boolean,
    private val favoritesManager: FavoritesManager,
    private val questionId: String,
    private val currentQuestionData: IgualdadQuestion,
    private val favoriteStatesDelegate: MutableState<Map<String, Boolean>>,
) : () -> Unit {
    private var favoriteStates by favoriteStatesDelegate

    override fun invoke() {
        // The new state is the inverse of the flag captured at construction, not a fresh read of
        // the store.
        val newFavoriteState = !isFav
        if (newFavoriteState) {
            favoritesManager.addToFavorites(
                FavoriteQuestion(
                    id = questionId,
                    question = currentQuestionData.question,
                    options = currentQuestionData.options,
                    correctAnswer = currentQuestionData.correctIndex,
                    testType = "IGUALDAD",
                    explanation = currentQuestionData.explanation,
                ),
            )
        } else {
            // Removal needs only the id and the same test-type string that was used when adding.
            favoritesManager.removeFromFavorites(questionId, "IGUALDAD")
        }
        // A new map is built and assigned instead of changing the old one, so the MutableState
        // receives a new value. For example, {"a"=true} becomes {"a"=true, "b"=false}.
        favoriteStates = favoriteStates.toMutableMap().apply {
            put(questionId, newFavoriteState)
        }
    }
}
