/*
 * Writes five shared Compose states in one call, so the screen recomposes on the chosen question
 * with the explanation and dialog closed.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

// Jumps to the pending unanswered question and restores its saved answer.
internal class ResetQuestionState(
    private val pendingUnansweredIndex: MutableState<Int?>,
    private val currentQuestion: MutableState<Int>,
    private val answeredQuestions: MutableState<List<Int>>,
    private val selectedOption: MutableState<Int?>,
    private val showExplanation: MutableState<Boolean>,
    private val showUnansweredDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null pending index falls back to the first question.
        val index = pendingUnansweredIndex.value ?: 0
        currentQuestion.value = index
        // getOrNull yields null past the list's end, so with three stored answers index 5 leaves
        // nothing selected.
        selectedOption.value = answeredQuestions.value.getOrNull(index)
        showExplanation.value = false
        showUnansweredDialog.value = false
    }
}
