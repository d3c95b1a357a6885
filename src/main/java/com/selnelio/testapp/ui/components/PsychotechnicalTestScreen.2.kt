package com.selnelio.testapp.ui.components

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.random.Random

private fun finalizeTest(
    context: Context,
    finalizing: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    mode: MutableState<String>,
    preferences: SharedPreferences,
    correctCount: MutableState<Int>,
    wrongCount: MutableState<Int>,
    failureCount: MutableState<Int>
) {
    // Reentry guard: finalizing stays true for the whole body and is cleared in finally, so a
    // later call can run again once this one returns.
    if (isFinishing(finalizing)) return
    setFinishing(finalizing, true)

    try {
        setFinished(finished, true)

        // Only exam mode records today's date as a completed psychotechnical test.
        if (getCurrentMode(mode) == "examen") {
            val today = LocalDate.now()
            markTestAsCompletedPsycho(context, today.dayOfMonth, today.monthValue, today.year)
        }

        saveProgress(preferences, correctCount, wrongCount, failureCount)
    } catch (e: Exception) {
        setFinished(finished, true)
        if (getCurrentMode(mode) == "examen") {
            val today = LocalDate.now()
            markTestAsCompletedPsycho(context, today.dayOfMonth, today.monthValue, today.year)
        }
    } finally {
        setFinishing(finalizing, false)
    }
}

private fun isTimerRunning(state: MutableState<Boolean>): Boolean = state.value

private fun setTimerRunning(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getTimerStart(state: MutableState<Long>): Long = state.value

private fun setTimerStart(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun handleAnswer(
    correctIndex: Int,
    question: PsychotechnicalQuestion,
    selectedIndex: Int,
    mode: MutableState<String>,
    showExplanation: MutableState<Boolean>,
    correctCount: MutableState<Int>,
    wrongCount: MutableState<Int>,
    userStats: UserStatsManager,
    wrongAnswersManager: WrongAnswersManager,
    selectedQuestions: MutableState<List<PsychotechnicalQuestion>>,
    selectedOption: MutableState<Int?>,
    currentQuestion: MutableState<Int>,
    wrongAnswers: MutableState<MutableSet<Pair<PsychotechnicalQuestion, Int>>>,
    failureCount: MutableState<Int>,
    showFailureMessage: MutableState<Boolean>,
    autoAdvancing: MutableState<Boolean>,
    finishing: MutableState<Boolean>,
    randomizedQuestions: MutableState<List<PsychotechnicalQuestion>>,
    optionsKey: MutableState<Long>,
    scope: CoroutineScope,
    timedOut: Boolean
) {
    // Guards against a second tap on an already answered question and against answers arriving
    // while the test is being finalized.
    if (getSelectedOption(selectedOption) != null || isFinishing(finishing)) return

    val isCorrect = correctIndex == selectedIndex
    // Stats are recorded before any state changes, so every accepted answer counts once, including
    // ones given on timeout.
    userStats.recordQuestionAnswered(isCorrect, "EMT")

    setSelectedOption(selectedOption, selectedIndex)
    // The explanation only appears for wrong answers in practice mode; exam and survival never
    // show it.
    setShowExplanation(showExplanation, !isCorrect && getCurrentMode(mode) == "practica")

    if (isCorrect) {
        setCorrectCount(correctCount, getCorrectCount(correctCount) + 1)
        if (getCurrentMode(mode) == "supervivencia") {
            setAutoAdvancing(autoAdvancing, true)
        }
    } else {
        setWrongCount(wrongCount, getWrongCount(wrongCount) + 1)
        wrongAnswersManager.addWrongAnswer(
            WrongAnswerQuestion(
                "psych_${question.question.hashCode()}",
                question.question,
                question.options,
                question.correctIndex,
                selectedIndex,
                "PSICOTECNICO",
                question.explanation
            )
        )

        getWrongAnswers(wrongAnswers).add(Pair(question,
            selectedIndex))
        if (getCurrentMode(mode) == "supervivencia") {
            setFailureCount(failureCount, getFailureCount(failureCount) + 1)
            setShowFailureMessage(showFailureMessage, true)
            // After a short pause, restart the run with freshly shuffled options.
            scope.launch {
                // The 2000 ms pause keeps the failure message visible before state is reset; the
                // coroutine runs even if the screen changes mode meanwhile, so the reset always
                // applies to survival state.
                delay(2000)
                setShowFailureMessage(showFailureMessage, false)
                setOptionsKey(optionsKey, System.currentTimeMillis())
                val newRandomizedQuestions = getSelectedQuestions(selectedQuestions).map { q ->
                    val indices = q.options.indices.shuffled(Random(getOptionsKey(optionsKey)))
                    q.copy(
                        options = indices.map { q.options[it] },
                        correctIndex = indices.indexOf(q.correctIndex)
                    )
                }
                setRandomizedQuestions(randomizedQuestions, newRandomizedQuestions)
                // Only the position and correct count restart; wrongCount, failureCount and the
                // recorded wrong answers carry over across survival restarts.
                setCurrentQuestion(currentQuestion,
                    0)
                setCorrectCount(correctCount,
                    0)
                setSelectedOption(selectedOption, null)
                setShowExplanation(showExplanation, false)
                setAutoAdvancing(autoAdvancing, false)
            }
        }
    }
}

private fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setCurrentMode(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAnswerIndexes(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun setWrongAnswers(
    state: MutableState<MutableSet<Pair<PsychotechnicalQuestion, Int>>>,
    value: MutableSet<Pair<PsychotechnicalQuestion, Int>>
) {
    state.value = value
}

private fun setSavedQuestionIndex(state: MutableState<Int?>, value: Int?) {
    state.value = value
}

private fun setSelectedQuestions(
    state: MutableState<List<PsychotechnicalQuestion>>,
    value: List<PsychotechnicalQuestion>
) {
    state.value = value
}

private fun setRandomizedQuestions(
    state: MutableState<List<PsychotechnicalQuestion>>,
    value: List<PsychotechnicalQuestion>
) {
    state.value = value
}

private fun setAnsweredQuestions(state: MutableState<Map<String, Boolean>>, value: Map<String, Boolean>) {
    state.value = value
}

private fun setHighlightedOption(state: MutableState<Int?>, value: Int?) {
    state.value = value
}

private fun isVisible(state: State<Boolean>): Boolean = state.value
