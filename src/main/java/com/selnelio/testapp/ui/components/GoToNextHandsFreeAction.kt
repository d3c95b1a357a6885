package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.internal.Ref

/**
 * Passes the map holder itself, not its current map, so goToNextHandsFree sees whatever map the
 * holder refers to when invoked.
 */
internal class GoToNextHandsFreeAction(
    private val totalCount: Int,
    private val answeredMap: Ref.ObjectRef<SnapshotStateMap<Int, Int>>,
    private val currentQuestionState: MutableState<Int>,
    private val selectedOptionState: MutableState<Int?>,
    private val showExplanationState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        goToNextHandsFree(
            totalCount, answeredMap,
            currentQuestionState, selectedOptionState, showExplanationState
        )
    }
}
