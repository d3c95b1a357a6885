/*
 * Resets a whole quiz session held in shared Compose state to its starting values. Mode and
 * question count become null, the index and the counters go to zero, the flags turn off and the
 * stored answers are cleared. Each value is reached through a property delegate, so every write
 * goes straight to the MutableState objects the caller passed in.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * The caller owns every argument. This class only writes to them and keeps no state of its own.
 */
internal class ResetSurvivalState(
    private val answeredMap: SnapshotStateMap<Int, Int>,
    private val modeDelegate: MutableState<String?>,
    private val questionCountDelegate: MutableState<Int?>,
    private val currentQuestionDelegate: MutableState<Int>,
    private val correctCountDelegate: MutableState<Int>,
    private val failCountDelegate: MutableState<Int>,
    private val selectedOptionDelegate: MutableState<Int?>,
    private val showExplanationDelegate: MutableState<Boolean>,
    private val isAutoAdvancingDelegate: MutableState<Boolean>,
    private val survivalAttemptsDelegate: MutableState<Int>,
    private val showFailureMessageDelegate: MutableState<Boolean>,
) : () -> Unit {
    private var mode by modeDelegate
    private var questionCount by questionCountDelegate
    private var currentQuestion by currentQuestionDelegate
    private var correctCount by correctCountDelegate
    private var failCount by failCountDelegate
    private var selectedOption by selectedOptionDelegate
    private var showExplanation by showExplanationDelegate
    private var isAutoAdvancing by isAutoAdvancingDelegate
    private var survivalAttempts by survivalAttemptsDelegate
    private var showFailureMessage by showFailureMessageDelegate

    override fun invoke() {
        mode = null
        questionCount = null
        // Index 0 together with the cleared map means the session starts again at the first
        // question with nothing selected.
        currentQuestion = 0
        correctCount = 0
        failCount = 0
        selectedOption = null
        showExplanation = false
        isAutoAdvancing = false
        survivalAttempts = 0
        showFailureMessage = false
        // The map is cleared in place rather than replaced, so any code holding the same map sees
        // it empty.
        answeredMap.clear()
    }
}
