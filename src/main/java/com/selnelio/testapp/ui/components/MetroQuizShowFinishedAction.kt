/*
 * Closes the unanswered-questions dialog and then marks the quiz finished, both in one call.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

internal class MetroQuizShowFinishedAction(
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val finishedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showUnansweredDialogState.writeShowUnansweredDialog(false)
        finishedState.writeFinished(true)
    }
}
