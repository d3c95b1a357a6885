/*
 * Callback that closes the unanswered-questions dialog by setting its flag to false, then sets the
 * current-question state to totalCount.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class DismissUnansweredDialogAction(
    private val totalCount: Int,
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val currentQuestionState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        setShowUnansweredDialog(showUnansweredDialogState, false)
        setCurrentQuestion(currentQuestionState, totalCount)
    }
}
