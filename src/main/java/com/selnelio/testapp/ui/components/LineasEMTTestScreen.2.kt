package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.LineasEMTQuestion
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager
import kotlinx.coroutines.launch

internal fun finalizeTest(
    context: android.content.Context,
    isProcessing: MutableState<Boolean>,
    setFinished: MutableState<Boolean>,
    testMode: MutableState<String>
) {
    // The isProcessing guard makes repeated taps a no-op while finalizing. The finally block
    // always clears it again, even after an exception.
    if (isProcessing.component1()) return
    isProcessing.component2()(true)
    try {
        setFinished.component2()(true)
        // Only "examen" mode records completion, keyed by today's local day, month and year. A
        // test finished just after midnight therefore counts for the new day.
        if (testMode.component1() == "examen") {
            val now = java.time.LocalDate.now()
            markTestAsCompletedLineas(context, now.dayOfMonth, now.monthValue, now.year)
        }
    } catch (e: Exception) {
        // En caso de error durante la finalización, asegurarse de que la UI muestre que terminó
        setFinished.component2()(true)
        // Aún así intentar marcar el examen como completado
        if (testMode.component1() == "examen") {
            // The catch block repeats the completion mark, so a failure after setFinished still
            // records the exam. If markTestAsCompletedLineas itself threw, it is called a second
            // time.
            val now = java.time.LocalDate.now()
            markTestAsCompletedLineas(context, now.dayOfMonth, now.monthValue, now.year)
        }
    } finally {
        isProcessing.component2()(false)
    }
}

private fun isSubmitting(state: MutableState<Boolean>) = state.component1()
private fun setSubmitting(state: MutableState<Boolean>, value: Boolean) = state.component2().invoke(value)
private fun getShuffleSeed(state: MutableState<Long>) = state.component1()
private fun setShuffleSeed(state: MutableState<Long>, value: Long) = state.component2().invoke(value)

private fun handleAnswer(
    correctIndex: Int,
    userStats: UserStatsManager,
    answerMap: kotlin.jvm.internal.Ref.ObjectRef<androidx.compose.runtime.snapshots.SnapshotStateMap<Int, Int>>,
    wrongAnswers: WrongAnswersManager,
    question: LineasEMTQuestion,
    scope: kotlinx.coroutines.CoroutineScope,
    autoAdvanceEnabled: androidx.compose.runtime.MutableState<Boolean>,
    selectedOption: androidx.compose.runtime.MutableState<Int?>,
    isProcessing: androidx.compose.runtime.MutableState<Boolean>,
    currentQuestion: androidx.compose.runtime.MutableState<Int>,
    testMode: androidx.compose.runtime.MutableState<String>,
    showExplanation: androidx.compose.runtime.MutableState<Boolean>,
    correctCount: androidx.compose.runtime.MutableState<Int>,
    isAutoAdvancing: androidx.compose.runtime.MutableState<Boolean>,
    wrongCount: androidx.compose.runtime.MutableState<Int>,
    wrongPairs: androidx.compose.runtime.MutableState<MutableList<Pair<LineasEMTQuestion, Int>>>,
    survivalMistakes: androidx.compose.runtime.MutableState<Int>,
    showFailureMessage: androidx.compose.runtime.MutableState<Boolean>,
    optionsKey: androidx.compose.runtime.MutableState<Long>,
    optionsLocked: androidx.compose.runtime.State<Boolean>,
    totalCount: Int,
    context: android.content.Context,
    finished: androidx.compose.runtime.MutableState<Boolean>,
    selectedOptionIndex: Int,
    autoAdvance: Boolean
) {
    // Each question accepts at most one answer. A set selectedOption or a running isProcessing
    // ignores the tap, so stats and counters are never counted twice.
    if (getSelectedOption(selectedOption) != null || isProcessing.component1()) return
    val isCorrect = correctIndex == selectedOptionIndex
    // Statistics are recorded before any UI state changes, for every accepted answer in every
    // mode.
    userStats.recordQuestionAnswered(isCorrect, "EMT")
    setSelectedOption(selectedOption, selectedOptionIndex)
    // The answer is stored under the current question index, so a later answer at the same index
    // replaces an earlier one.
    answerMap.element[getCurrentQuestion(currentQuestion)] = selectedOptionIndex
    // The explanation opens automatically only for a wrong answer in "practica" mode.
    setShowExplanation(showExplanation, !isCorrect && getTestMode(testMode) == "practica")
    if (isCorrect) {
        setCorrectCount(correctCount, getCorrectCount(correctCount) + 1)
        if (getTestMode(testMode) == "supervivencia") {
            setAutoAdvancing(isAutoAdvancing, true)
        }
    } else {
        setWrongCount(wrongCount, getWrongCount(wrongCount) + 1)
        // The id comes from the question text's hashCode. Repeated mistakes on the same text share
        // one id, and different texts could collide.
        wrongAnswers.addWrongAnswer(
            com.selnelio.testapp.data.WrongAnswerQuestion(
                id = "lineas_emt_${question.question.hashCode()}",
                question = question.question,
                options = question.options,
                correctIndex = question.correctIndex,
                wrongIndex = selectedOptionIndex,
                testType = "LINEAS_EMT",
                explanation = question.explanation
            )
        )
        getWrongPairs(wrongPairs).add(question to selectedOptionIndex)
        if (getTestMode(testMode) == "supervivencia") {
            setSurvivalMistakes(survivalMistakes, getSurvivalMistakes(survivalMistakes) + 1)
            setShowFailureMessage(showFailureMessage, true)
            // Tras mostrar el fallo, el modo supervivencia vuelve a empezar desde la primera pregunta
            scope.launch {
                // Survival feedback stays visible for 2000 ms before the run resets. Any answer
                // given meanwhile is blocked because selectedOption is still set.
                kotlinx.coroutines.delay(2000)
                setShowFailureMessage(showFailureMessage, false)
                // A fresh optionsKey value forces the option list to be rebuilt for the restarted
                // run. The current time gives a key that differs from the previous one.
                setOptionsKey(optionsKey, System.currentTimeMillis())
                // Only the question index, correct count and per-question UI state are reset here.
                // survivalMistakes, wrongCount and wrongPairs keep growing across restarts.
                setCurrentQuestion(currentQuestion, 0)
                setCorrectCount(correctCount, 0)
                setSelectedOption(selectedOption, null)
                setShowExplanation(showExplanation, false)
                setAutoAdvancing(isAutoAdvancing, false)
            }
        }
    }
    // The 800 ms auto-advance only follows a correct answer outside survival mode, and only when
    // the caller is not already advancing and the options are not locked. A wrong answer waits for
    // the user to move on.
    if (!autoAdvance && autoAdvanceEnabled.value && getTestMode(testMode) != "supervivencia" && isCorrect && !isOptionsLocked(optionsLocked)) {
        scope.launch {
            kotlinx.coroutines.delay(800)
            moveToNextQuestion(
                totalCount,
                context,
                isProcessing,
                currentQuestion,
                selectedOption,
                showExplanation,
                finished,
                testMode
            )
        }
    }
}

private fun setTestMode(state: MutableState<String>, value: String) = state.component2().invoke(value)
private fun setSelectedQuestionCount(state: MutableState<Int?>, value: Int?) = state.component2().invoke(value)
private fun setWrongPairs(
    state: MutableState<MutableList<Pair<LineasEMTQuestion, Int>>>,
    value: MutableList<Pair<LineasEMTQuestion, Int>>
) = state.component2().invoke(value)
private fun setCompletionMap(state: MutableState<Map<String, Boolean>>, value: Map<String, Boolean>) =
    state.component2().invoke(value)
private fun setRemainingLives(state: MutableState<Int?>, value: Int?) = state.component2().invoke(value)
private fun isOptionsLocked(state: androidx.compose.runtime.State<Boolean>) = state.component1()
private fun setFeedbackText(state: MutableState<String>, value: String) = state.component2().invoke(value)
private fun setHintText(state: MutableState<String>, value: String) = state.component2().invoke(value)
private fun setTitleText(state: MutableState<String>, value: String) = state.component2().invoke(value)
private fun setSubtitleText(state: MutableState<String>, value: String) = state.component2().invoke(value)
