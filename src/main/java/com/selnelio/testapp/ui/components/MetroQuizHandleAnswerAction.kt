/*
 * Binds one option index and the quiz's shared state holders into a no-argument callback, so a
 * click on that option forwards everything to handleAnswer.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager

internal class MetroQuizHandleAnswerAction(
    private val idx: Int,
    private val currentQuestionData: MetroDisplayQuestion,
    private val totalCount: Int,
    private val statsManager: UserStatsManager,
    private val wrongAnswersManager: WrongAnswersManager,
    private val examMode: Boolean,
    private val selectedOptionState: MutableState<Int?>,
    private val isProcessingState: MutableState<Boolean>,
    private val answeredQuestionsState: MutableState<List<Int>>,
    private val currentQuestionIndexState: MutableIntState,
    private val showExplanationState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The same state holder objects are passed on each call, so handleAnswer works on the live
        // state rather than on copied values; idx and a fixed false come last.
        handleAnswer(
            currentQuestionData, totalCount, statsManager, wrongAnswersManager,
            examMode, selectedOptionState, isProcessingState,
            answeredQuestionsState, currentQuestionIndexState, showExplanationState,
            idx, false
        )
    }
}
