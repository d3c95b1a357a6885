package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

/**
 * Closes the unanswered-questions dialog before marking the quiz finished.
 */
private class MetroQuizShowFinishedAction(
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val finishedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showUnansweredDialogState.writeShowUnansweredDialog(false)
        finishedState.writeFinished(true)
    }
}
