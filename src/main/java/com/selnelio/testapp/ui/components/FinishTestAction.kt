/*
 * Ends a test when invoked: it hides the unanswered-question dialog, sets the finished state to
 * true and the timer-running state to false, writing through the three shared states it was given.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState

class FinishTestAction(
    private val showUnansweredDialogDelegate: MutableState<Boolean>,
    private val finishedDelegate: MutableState<Boolean>,
    private val isTimerRunningDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowUnansweredDialog(showUnansweredDialogDelegate, false)
        finishedDelegate.setFinished = true
        isTimerRunningDelegate.setIsTimerRunning = false
    }
}
