/*
 * Jumps to the pending unanswered question by writing to Compose states the caller owns: it sets
 * the index, restores that question's stored answer, and hides the explanation and the dialog.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class JumpToUnansweredQuestion(
    private val pendingUnansweredIndexState: MutableState<Int?>,
    private val currentQuestionState: MutableState<Int>,
    private val answeredQuestionsState: MutableState<List<Int>>,
    private val selectedOptionState: MutableState<Int?>,
    private val showExplanationState: MutableState<Boolean>,
    private val showUnansweredDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Falls back to the first question when no index is pending.
        val index = pendingUnansweredIndexState.value ?: 0
        currentQuestionState.value = index
        // With index 5 and only three stored answers, getOrNull gives null, so no option is
        // selected.
        selectedOptionState.value = answeredQuestionsState.value.getOrNull(index)
        showExplanationState.value = false
        showUnansweredDialogState.value = false
    }
}
