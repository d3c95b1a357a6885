/*
 * Returns the quiz to a question left unanswered: it reads the pending index, makes that question
 * current, reselects any answer stored for it in the answer map, hides the explanation and closes
 * the unanswered dialog. The map and all five states are shared with whoever constructs it, so
 * changes show up there.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

class MoveToPendingQuestion(
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val pendingUnansweredIndexDelegate: MutableState<Int?>,
    private val currentQuestionDelegate: MutableState<Int>,
    private val selectedOptionDelegate: MutableState<Int?>,
    private val showExplanationDelegate: MutableState<Boolean>,
    private val showUnansweredDialogDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Jump to the pending unanswered question and restore its saved answer
        val target = pendingUnansweredIndexDelegate.readPendingUnansweredIndex ?: 0
        setCurrentQuestion(currentQuestionDelegate, target)
        // A question with no entry in the map yields null, leaving no option selected.
        setSelectedOption(selectedOptionDelegate, answeredMap[target])
        setShowExplanation(showExplanationDelegate, false)
        setShowUnansweredDialog(showUnansweredDialogDelegate, false)
    }
}
