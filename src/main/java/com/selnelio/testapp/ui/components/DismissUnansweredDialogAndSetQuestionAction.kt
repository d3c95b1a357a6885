/*
 * When invoked, this does exactly what DismissUnansweredDialogAction does: it clears the
 * unanswered-dialog flag, then writes totalCount into the current-question state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class DismissUnansweredDialogAndSetQuestionAction(
    private val totalCount: Int,
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val currentQuestionState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setShowUnansweredDialog(showUnansweredDialogState, false)
        setCurrentQuestion(currentQuestionState, totalCount)
    }
}
