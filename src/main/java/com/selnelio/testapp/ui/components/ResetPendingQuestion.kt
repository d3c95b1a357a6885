/*
 * Callback that moves the quiz to the pending unanswered question, restores any saved option,
 * hides the explanation and closes the unanswered dialog.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class ResetPendingQuestion(
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val pendingUnansweredIndex: MutableState<Int?>,
    private val currentQuestion: MutableState<Int>,
    private val selectedOption: MutableState<Int?>,
    private val showExplanation: MutableState<Boolean>,
    private val showUnansweredDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Jump to the pending unanswered question, restoring any saved answer for it
        val i = pendingUnansweredIndex.readPendingUnansweredIndex ?: 0
        setCurrentQuestion(currentQuestion, i)
        // The lookup yields null when no answer is saved, so an index such as 3 missing from
        // answeredMap clears the selection.
        setSelectedOption(selectedOption, answeredMap[i])
        setShowExplanation(showExplanation, false)
        setShowUnansweredDialog(showUnansweredDialog, false)
    }
}
