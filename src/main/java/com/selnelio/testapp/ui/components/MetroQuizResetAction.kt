/*
 * Puts the quiz back at its start in one call. It stops speech, rewinds to the first question and
 * clears the selection, explanation, finished flag, unanswered dialog, pending index and answered
 * list. It then writes a fresh test seed and options key, so anything keyed on those sees new
 * values.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.selnelio.testapp.utils.TextToSpeechHelper

import kotlin.random.Random

internal class MetroQuizResetAction(
    private val ttsHelper: TextToSpeechHelper,
    private val examMode: Boolean,
    private val questionCountState: MutableState<Int?>,
    private val currentQuestionIndexState: MutableIntState,
    private val selectedOptionState: MutableState<Int?>,
    private val showExplanationState: MutableState<Boolean>,
    private val finishedState: MutableState<Boolean>,
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val pendingUnansweredIndexState: MutableState<Int?>,
    private val answeredQuestionsState: MutableState<List<Int>>,
    private val testSeedState: MutableIntState,
    private val optionsKeyState: MutableState<Long>
) : () -> Unit {
    override fun invoke() {
        // Speech stops first, so audio for the old question does not play on after the state is
        // reset.
        ttsHelper.stop()
        // Exam mode always gets a count of 30; otherwise the count is null.
        questionCountState.writeQuestionCount(if (examMode) 30 else null)
        currentQuestionIndexState.writeCurrentQuestionIndex(0)
        selectedOptionState.writeSelectedOption(null)
        showExplanationState.writeShowExplanation(false)
        finishedState.writeFinished(false)
        showUnansweredDialogState.writeShowUnansweredDialog(false)
        pendingUnansweredIndexState.writePendingUnansweredIndex(null)
        answeredQuestionsState.writeAnsweredQuestions(emptyList())
        // Any Int can come back here, negative values included.
        testSeedState.writeTestSeed(Random.nextInt())
        // Two resets within the same millisecond would get the same key.
        optionsKeyState.writeOptionsKey(System.currentTimeMillis())
        if (!examMode) {
            questionCountState.writeQuestionCount(null)
        }
    }
}
