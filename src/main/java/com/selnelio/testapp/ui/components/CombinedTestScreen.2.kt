package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// State accessors of the combined test screen.
private val MutableState<Int>.readCurrentQuestion: Int
    get() = this.value
private var MutableState<Int>.setCurrentQuestion: Int
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Int?>.readSelectedOption: Int?
    get() = this.value

private val MutableState<Boolean>.readShowExplanation: Boolean
    get() = this.value
private var MutableState<Boolean>.setShowExplanation: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Int>.readCorrectCount: Int
    get() = this.value
private var MutableState<Int>.setCorrectCount: Int
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Int>.readWrongCount: Int
    get() = this.value
private var MutableState<Int>.setWrongCount: Int
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readFinished: Boolean
    get() = this.value
private var MutableState<Boolean>.setFinished: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<MutableList<Pair<CombinedQuestion, Int>>>.readWrongQuestions: MutableList<Pair<CombinedQuestion, Int>>
    get() = this.value

private val MutableState<Boolean>.readIsProcessing: Boolean
    get() = this.value
private var MutableState<Boolean>.setIsProcessing: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Long>.readElapsedMillis: Long
    get() = this.value
private var MutableState<Long>.setElapsedMillis: Long
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readIsTimerRunning: Boolean
    get() = this.value
private var MutableState<Boolean>.setIsTimerRunning: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readAnswerLocked: Boolean
    get() = this.value
private var MutableState<Boolean>.setAnswerLocked: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readIsAnswered: Boolean
    get() = this.value
private var MutableState<Boolean>.setIsAnswered: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Long>.readStartMillis: Long
    get() = this.value
private var MutableState<Long>.setStartMillis: Long
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readShowExitDialog: Boolean
    get() = this.value
private var MutableState<Boolean>.setShowExitDialog: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Boolean>.readShowUnansweredDialog: Boolean
    get() = this.value
private var MutableState<Boolean>.setShowUnansweredDialog: Boolean
    get() = this.value
    set(value) { this.value = value }

private val MutableState<Int?>.readPendingUnansweredIndex: Int?
    get() = this.value

/**
 * Advances to the next question, or handles the end of the test when the current index is the last
 * one. The state change runs in a coroutine on the given scope.
 */
private fun moveToNextQuestion(
    scope: CoroutineScope,
    isProcessing: MutableState<Boolean>,
    examMode: Boolean,
    currentQuestion: MutableState<Int>,
    selectedOption: MutableState<Int?>,
    showExplanation: MutableState<Boolean>,
    answeredMap: Ref.ObjectRef<SnapshotStateMap<Int, Int>>,
    pendingUnansweredIndex: MutableState<Int?>,
    showUnansweredDialog: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    isTimerRunning: MutableState<Boolean>,
    allowUnansweredDialog: Boolean = true
) {
    // Re-entry guard: a second call while a move is still in flight returns at once, so a double
    // tap or an auto-advance racing a manual tap cannot skip a question. The flag is cleared only
    // at the end of the launched block.
    if (isProcessing.readIsProcessing) return
    isProcessing.setIsProcessing = true
    scope.launch {
        // Index of the last question: 30 questions in exam mode, 100 otherwise
        val lastIndex = if (examMode) 29 else 99
        // At or past the last index the test either ends or asks about gaps; it never moves beyond
        // lastIndex. For example, in exam mode index 29 is the last, so a call there never sets
        // the question to 30.
        if (currentQuestion.readCurrentQuestion >= lastIndex) {
            // Scans indices in order and picks the lowest one with no recorded answer. In exam
            // mode, with 0..29 answered except 4 and 17, it returns 4.
            val firstUnanswered = (0..lastIndex).firstOrNull { idx ->
                answeredMap.element[idx] == null
            }
            // With allowUnansweredDialog false, the test finishes even when questions are still
            // unanswered.
            if (firstUnanswered != null && allowUnansweredDialog) {
                setPendingUnansweredIndex(pendingUnansweredIndex, firstUnanswered)
                showUnansweredDialog.setShowUnansweredDialog = true
            } else {
                // Finishing also stops the timer, so the elapsed time freezes at the moment the
                // test ends.
                finished.setFinished = true
                isTimerRunning.setIsTimerRunning = false
            }
        } else {
            // Moving forward clears the selection and hides the explanation, so the next question
            // starts unanswered. handleAnswer refuses a new answer while selectedOption is
            // non-null.
            val nextIndex = currentQuestion.readCurrentQuestion + 1
            currentQuestion.setCurrentQuestion = nextIndex
            setSelectedOption(selectedOption, null)
            showExplanation.setShowExplanation = false
        }
        isProcessing.setIsProcessing = false
    }
}

/**
 * Records one answer for the current question. It updates the counters, user stats and the
 * wrong-answer store, and may schedule an auto-advance.
 */
private fun handleAnswer(
    answeredMap: Ref.ObjectRef<SnapshotStateMap<Int, Int>>,
    correctIndex: Int,
    userStatsManager: UserStatsManager,
    mode: AppAudienceMode,
    wrongAnswersManager: WrongAnswersManager,
    question: CombinedQuestion,
    autoAdvance: MutableState<Boolean>,
    scope: CoroutineScope,
    selectedOption: MutableState<Int?>,
    isProcessing: MutableState<Boolean>,
    currentQuestion: MutableState<Int>,
    correctCount: MutableState<Int>,
    wrongCount: MutableState<Int>,
    wrongQuestions: MutableState<MutableList<Pair<CombinedQuestion, Int>>>,
    examMode: Boolean,
    showExplanation: MutableState<Boolean>,
    pendingUnansweredIndex: MutableState<Int?>,
    showUnansweredDialog: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    isTimerRunning: MutableState<Boolean>,
    idx: Int,
    suppressAutoAdvance: Boolean
) {
    // Only the first answer per displayed question counts. A question that already has a
    // selection, or any answer given while a move is in progress, is ignored, so counters are
    // never bumped twice.
    if (selectedOption.readSelectedOption != null || isProcessing.readIsProcessing) return
    setSelectedOption(selectedOption, idx)
    // Keyed by question index. moveToNextQuestion reads this map to find the first unanswered
    // question.
    answeredMap.element[currentQuestion.readCurrentQuestion] = idx
    val correct = idx == correctIndex
    userStatsManager.recordQuestionAnswered(correct, mode.name)
    if (correct) {
        correctCount.setCorrectCount = correctCount.readCorrectCount + 1
    } else {
        wrongCount.setWrongCount = wrongCount.readWrongCount + 1
        // The id comes from the hash of the question text, so the same question answered wrong
        // again yields the same id every time.
        wrongAnswersManager.addWrongAnswer(
            WrongAnswerQuestion(
                id = "combined_${question.question.hashCode()}",
                question = question.question,
                options = question.options,
                correctIndex = question.correctIndex,
                userSelectedIndex = idx,
                tema = "COMBINADO",
                explanation = question.explanation
            )
        )
        // Mutates the held list in place and does not replace the state value.
        wrongQuestions.readWrongQuestions.add(question to idx)
    }
    // Only correct answers advance automatically. A wrong answer stays on screen until the user
    // moves on.
    if (!suppressAutoAdvance && autoAdvance.value && correct) {
        scope.launch {
            // The 800 ms pause keeps the answer feedback visible before the view moves to the next
            // question.
            delay(800)
            moveToNextQuestion(
                scope = scope,
                isProcessing = isProcessing,
                examMode = examMode,
                currentQuestion = currentQuestion,
                selectedOption = selectedOption,
                showExplanation = showExplanation,
                answeredMap = answeredMap,
                pendingUnansweredIndex = pendingUnansweredIndex,
                showUnansweredDialog = showUnansweredDialog,
                finished = finished,
                isTimerRunning = isTimerRunning
            )
        }
    }
}
