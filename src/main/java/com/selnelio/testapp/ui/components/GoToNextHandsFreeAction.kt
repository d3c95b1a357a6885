/*
 * Wraps the hands-free advance as a no-argument callback, capturing the question count, the
 * snapshot map of answers and three mutable states at construction.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Runs goToNextHandsFree with the screen's answered map and state when invoked.
 */
internal class GoToNextHandsFreeAction(
    private val totalCount: Int,
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val currentQuestionState: MutableState<Int>,
    private val selectedOptionState: MutableState<Int?>,
    private val showExplanationState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The state holders themselves are passed on, so any writes goToNextHandsFree makes to
        // them reach the screen's state.
        goToNextHandsFree(
            totalCount, answeredMap,
            currentQuestionState, selectedOptionState, showExplanationState
        )
    }
}
