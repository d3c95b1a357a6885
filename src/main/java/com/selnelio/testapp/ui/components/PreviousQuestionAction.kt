/*
 * Moves backward through the questions, mirroring NextQuestionAction. It lowers the shared index
 * by one, restores that question's stored answer and hides the explanation.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class PreviousQuestionAction(
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val currentQuestionDelegate: MutableState<Int>,
    private val selectedOptionDelegate: MutableState<Int?>,
    private val showExplanationDelegate: MutableState<Boolean>,
) : () -> Unit {
    private var currentQuestion by currentQuestionDelegate
    private var selectedOption by selectedOptionDelegate
    private var showExplanation by showExplanationDelegate

    override fun invoke() {
        // At index 0 the call does nothing, so the index never goes negative.
        if (currentQuestion > 0) {
            currentQuestion--
            selectedOption = answeredMap[currentQuestion]
            showExplanation = false
        }
    }
}
