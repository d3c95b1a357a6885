/*
 * Runs a multiple-choice psychotechnical test as a Compose screen with practice, exam and survival
 * modes, plus a button that leaves for a separate learn screen. The screen takes a topic-filtered,
 * shuffled subset of the question bank and reorders each question's options with a seeded Random,
 * keeping correctIndex aligned. All progress lives in remembered MutableState holders, which the
 * composable reads through delegated locals and passes directly to handleAnswer so that function
 * can update counts, the selection and the survival restart. moveToNextQuestion stores each answer
 * and, at the last question, either offers a jump to the first unanswered one or shows the result.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.PsychotechnicalQuestions
import com.selnelio.testapp.data.TopicMappings
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.random.Random

// Question bank the test draws from: the psychotechnical questions of the data layer, options in
// A–D order.
internal val psychotechnicalQuestions: List<PsychotechnicalQuestion> = PsychotechnicalQuestions.questions.map {
    // Keeps only the A–D keys present in the map, in that order, so option positions and the
    // correct index come from the same list; with keys A, B and D and answer "D", options are [A,
    // B, D] and correctIndex is 2.
    val keys = listOf("A", "B", "C", "D").filter { key -> it.opciones.containsKey(key) }
    // The explanation is always empty here, so the screen's explanation text never appears for
    // bank questions; only the "Respuesta correcta" line does.
    PsychotechnicalQuestion(it.pregunta, keys.mapNotNull { key -> it.opciones[key] }, keys.indexOf(it.respuesta_correcta), "")
}

/**
 * Passes the date parts straight through to markTestAsCompleted, which every exam-mode finish path
 * in this document calls with today's date.
 */
fun markTestAsCompletedPsycho(context: Context, day: Int, month: Int, year: Int) = markTestAsCompleted(context, day, month, year)

/**
 * An empty or null mode opens the mode-choice menu first; selectedQuestions caps how many
 * questions are drawn, and selectedTopic both filters the bank and replaces the title.
 */
@Composable
fun PsychotechnicalTestScreen(
    navController: NavController,
    isAIGenerated: Boolean = false,
    selectedTopic: String? = null,
    mode: String? = null,
    selectedQuestions: Int? = null
) {
    val context = LocalContext.current
    // Private preferences file that receives the position and counts written by both saveProgress
    // functions.
    val prefs = context.getSharedPreferences("psychotechnical_test_progress", Context.MODE_PRIVATE)
    val scope = rememberCoroutineScope()
    val userStats = remember { UserStatsManager(context) }
    val wrongAnswersManager = remember { WrongAnswersManager(context) }

    // The empty string is the "no mode chosen yet" value that the layout below checks.
    val modeState = remember { mutableStateOf(mode ?: "") }
    var currentMode by modeState
    // Each holder is remembered so it survives recomposition; the val keeps the holder object
    // itself for handleAnswer, while the delegated var gives plain reads and writes here.
    val questionsState = remember { mutableStateOf(listOf<PsychotechnicalQuestion>()) }
    var questions by questionsState
    val shuffledQuestionsState = remember { RandomizedQuestionsState() }
    var shuffledQuestions by shuffledQuestionsState
    val currentQuestionState = remember { CurrentQuestionState() }
    var currentQuestion by currentQuestionState
    val selectedAnswerState = remember { mutableStateOf<Int?>(null) }
    var selectedAnswer by selectedAnswerState
    var answered by remember { mutableStateOf(false) }
    val correctCountState = remember { CorrectCountState() }
    var correctCount by correctCountState
    val failCountState = remember { FailCountState() }
    var failCount by failCountState
    val showResultState = remember { FinishedState() }
    var showResult by showResultState
    var copied by remember { mutableStateOf(false) }
    val userAnswersState = remember { mutableStateOf(mutableListOf<Int?>()) }
    var userAnswers by userAnswersState
    var answeredPairs by remember { mutableStateOf(setOf<Pair<PsychotechnicalQuestion, Int?>>()) }
    // Seeds the option shuffle in initializeQuestions; a survival restart overwrites it with the
    // current time in milliseconds.
    val quizSeedState = remember { OptionsKeyState() }
    var quizSeed by quizSeedState
    var totalQuestions by remember { mutableStateOf<Int?>(null) }
    // Re-entrancy flag: moveToNextQuestion returns at once while it is true, so a second call
    // during one in progress is dropped.
    var isProcessingAnswer by remember { mutableStateOf(false) }
    val showResumeDialogState = remember { ShowUnansweredDialogState() }
    var showResumeDialog by showResumeDialogState
    // Index of the first unanswered question, shown in the resume dialog and used by its confirm
    // button.
    var resumeQuestionIndex by remember { PendingUnansweredIndexState() }
    // Receives (question, chosen index) pairs from handleAnswer for each wrong answer.
    val failedQuestionsState = remember { FailedQuestionsState() }
    val failureCountState = remember { mutableStateOf(0) }
    val showExplanationState = remember { ShowExplanationState() }
    val showFailureMessageState = remember { mutableStateOf(false) }
    val autoAdvancingState = remember { mutableStateOf(false) }
    // While true, handleAnswer ignores taps.
    val finishingState = remember { ProcessingState() }
    // Set on the first tap of "Modo Aprender" so repeated taps do not push the learn route more
    // than once.
    var openingLearnMode by remember { OpeningLearnModeState() }
    
    // Function to initialize questions
    fun initializeQuestions(questionCount: Int) {
        // A blank or null topic uses the whole bank; otherwise TopicMappings decides per question
        // text.
        val baseQuestions = if (!selectedTopic.isNullOrBlank()) {
            psychotechnicalQuestions.filter { question ->
                TopicMappings.matchesTopic(question.question, selectedTopic)
            }
        } else {
            psychotechnicalQuestions
        }
        
        // The request is clamped to what the filter left: asking for 20 with 12 matches yields 12,
        // and zero matches yields an empty test.
        val numQuestionsToTake = minOf(questionCount, baseQuestions.size)
        
        val shuffledBase = baseQuestions.shuffled()
        // Shuffling before take picks a random subset, not always the first questions of the bank.
        questions = shuffledBase.take(numQuestionsToTake)
        
        // Pre-shuffle options for all questions to ensure consistency; one generator for the run,
        // so each question gets its own order.
        val optionsRandom = Random(quizSeed)
        // Each option list is permuted and the correct index followed to its new slot: with
        // indices [2, 0, 3, 1] and correctIndex 0, the new correctIndex is indexOf(0) = 1.
        val preShuffledQuestions = questions.map { question ->
            val indices = question.options.indices.shuffled(optionsRandom)
            val shuffledOptions = indices.map { question.options[it] }
            val newCorrectIndex = indices.indexOf(question.correctIndex)
            question.copy(options = shuffledOptions, correctIndex = newCorrectIndex)
        }
        shuffledQuestions = preShuffledQuestions
        
        // Resets position, selection, counts and stored answers so a restart from the result
        // screen begins clean.
        currentQuestion = 0
        selectedAnswer = null
        answered = false
        correctCount = 0
        failCount = 0
        showResult = false
        userAnswers = mutableListOf()
        answeredPairs = mutableSetOf()
        // moveToNextQuestion uses this count, not the list size, to decide when the last question
        // is reached.
        totalQuestions = numQuestionsToTake
    }
    
    // Initialize questions when component mounts
    LaunchedEffect(Unit) {
        // Runs alongside the selectedTopic effect below on first composition, so the bank is shuffled
        // and state reset twice.
        initializeQuestions(selectedQuestions ?: psychotechnicalQuestions.size)
    }
    
    // Reinitialize questions when topic changes
    LaunchedEffect(selectedTopic) {
        initializeQuestions(selectedQuestions ?: psychotechnicalQuestions.size)
    }

    // Null when no questions matched the topic or the index ran past the list; the layout then
    // shows the "no questions" message.
    val currentQuestionData = if (shuffledQuestions.isNotEmpty() && currentQuestion < shuffledQuestions.size) {
        shuffledQuestions[currentQuestion]
    } else null
    
    // Save progress function
    fun saveProgress() {
        // Stores only the position and the two counts, not the individual answers; apply writes
        // asynchronously and any exception is swallowed.
        try {
            prefs.edit().apply {
                putInt("currentQuestion", currentQuestion)
                putInt("correctCount", correctCount)
                putInt("failCount", failCount)
                apply()
            }
        } catch (e: Exception) {
            // Ignore save errors
        }
    }
    
    // Function to go to previous question
    fun goToPreviousQuestion() {
        // Goes back one step and restores the answer stored for that index, if any; at index 0 it
        // does nothing.
        if (currentQuestion > 0) {
            currentQuestion -= 1
            // Load saved answer if exists
            val savedAnswer = userAnswers.getOrNull(currentQuestion)
            selectedAnswer = savedAnswer
            // Reset the answered flag for the revisited question
            answered = false
        }
    }
    
    // Function to move to next question
    fun moveToNextQuestion(checkUnanswered: Boolean = true) {
        // The flag is cleared in finally, so even an exception cannot leave navigation blocked.
        if (isProcessingAnswer) return
        isProcessingAnswer = true
        
        try {
            // With 10 questions, indices 0–8 advance and index 9 takes the finish branch; a null
            // totalQuestions gives a limit of -1, so any index finishes.
            if (currentQuestion < (totalQuestions ?: 0) - 1) {
                // Save current answer - ensure array is large enough
                while (userAnswers.size <= currentQuestion) {
                    userAnswers.add(null)
                }
                userAnswers[currentQuestion] = selectedAnswer
                
                // Move to next question
                currentQuestion += 1
                // Restores an earlier answer when coming back to a question visited before, or
                // null if none was stored.
                selectedAnswer = userAnswers.getOrNull(currentQuestion)
                answered = false
                
                // Save progress
                saveProgress()
            } else {
                // Last question - save and finish
                while (userAnswers.size <= currentQuestion) {
                    userAnswers.add(null)
                }
                userAnswers[currentQuestion] = selectedAnswer
                
                // Find first unanswered question
                var firstUnansweredIndex: Int? = null
                // The last question's answer is stored before this scan, so only earlier skips or
                // an unanswered final question count as unanswered.
                for (i in userAnswers.indices) {
                    if (userAnswers[i] == null) {
                        firstUnansweredIndex = i
                        break
                    }
                }
                
                // Only show resume dialog when checkUnanswered is true
                if (firstUnansweredIndex != null && checkUnanswered) {
                    // There are unanswered questions - show resume dialog
                    resumeQuestionIndex = firstUnansweredIndex
                    // The test stays on the last question until the dialog's buttons decide where
                    // to go.
                    showResumeDialog = true
                } else {
                    // All answered or skipping check - go to result
                    showResult = true
                    // Only exam runs mark today's date as completed; practice and survival
                    // finishes do not.
                    if (currentMode == "examen") {
                        val now = LocalDate.now()
                        markTestAsCompletedPsycho(context, now.dayOfMonth, now.monthValue, now.year)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during the step still ends the test, applying the same exam marking as
            // a normal finish.
            showResult = true
            if (currentMode == "examen") {
                val now = LocalDate.now()
                markTestAsCompletedPsycho(context, now.dayOfMonth, now.monthValue, now.year)
            }
        } finally {
            isProcessingAnswer = false
        }
    }
    // Survival: a correct answer moves on by itself after a short pause.
    LaunchedEffect(autoAdvancingState.value) {
        if (autoAdvancingState.value) {
            delay(1000)
            autoAdvancingState.value = false
            moveToNextQuestion(checkUnanswered = false)
        }
    }

    // Score as a whole percentage using integer division: 7 correct of 9 gives 700 / 9 = 77;
    // coerceAtLeast(1) prevents division by zero on an empty list.
    RecordTestCompleted(showResult) { correctCount * 100 / shuffledQuestions.size.coerceAtLeast(1) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(selectedTopic ?: "Test Psicotécnico", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        // With no mode chosen, only the menu is drawn; picking a mode recomposes into the question
        // view using the questions already prepared.
        if (currentMode.isEmpty()) {
            // Mode choice
            Button(onClick = { currentMode = "practica" }, modifier = Modifier.fillMaxWidth(), content = PsychotechnicalTestPracticeModeLabel)
            Button(onClick = { currentMode = "examen" }, modifier = Modifier.fillMaxWidth()) { Text("Modo Examen") }
            Button(onClick = { currentMode = "supervivencia" }, modifier = Modifier.fillMaxWidth()) { Text("Modo Supervivencia") }
            // Leaves this screen for the learn route instead of setting a mode.
            OutlinedButton(onClick = {
                if (!openingLearnMode) {
                    openingLearnMode = true
                    navController.navigate(Screen.PsychotechnicalLearn.route)
                }
            }, modifier = Modifier.fillMaxWidth()) { Text("Modo Aprender") }
            TextButton(onClick = { navController.popBackStack() }, content = PsychotechnicalTestBackLabel)
        } else if (showResult) {
            Text("Resultado", style = MaterialTheme.typography.titleLarge)
            Text("Correctas: $correctCount")
            Text("Incorrectas: $failCount")
            if (currentMode == "supervivencia") Text("Fallos en supervivencia: ${failureCountState.value}")
            // Clearing the mode returns to the menu, and initializeQuestions draws a new subset;
            // the seed is unchanged unless a survival restart replaced it.
            Button(onClick = {
                currentMode = ""
                initializeQuestions(selectedQuestions ?: psychotechnicalQuestions.size)
            }, content = PsychotechnicalTestBackToStartLabel)
        } else if (currentQuestionData == null) {
            Text("No hay preguntas para este tema.")
            TextButton(onClick = { navController.popBackStack() }, content = PsychotechnicalTestBackLabel)
        } else {
            // Survival shows a banner and has no continue or skip buttons; progress comes only
            // from auto-advance or the failure restart.
            if (currentMode == "supervivencia") {
                Surface(color = Color(0xFFD32F2F), shape = RoundedCornerShape(8.dp), content = PsychotechnicalTestSurvivalBanner)
            }
            if (autoAdvancingState.value) {
                Surface(color = Color(0xFF388E3C), shape = RoundedCornerShape(8.dp), content = PsychotechnicalTestAutoAdvanceText)
            }
            if (showFailureMessageState.value) {
                Text("❌ ¡Has fallado! Vuelves a empezar.", color = MaterialTheme.colorScheme.error)
            }
            // The counter uses the shuffled list size, which equals totalQuestions after
            // initialization.
            Text("Pregunta ${currentQuestion + 1} de ${shuffledQuestions.size}")
            Text(currentQuestionData.question, style = MaterialTheme.typography.titleMedium)
            // The first matching branch wins: outside exam mode the correct option is tested
            // before the chosen one, so a right pick shows the correct colour and a wrong pick
            // shows both; in exam mode only the chosen option is tinted and the correct one is not
            // revealed.
            currentQuestionData.options.forEachIndexed { index, option ->
                val colors = when {
                    selectedAnswer == null -> ButtonDefaults.outlinedButtonColors()
                    currentMode != "examen" && index == currentQuestionData.correctIndex -> ButtonDefaults.outlinedButtonColors(containerColor = Color(0xFFC8E6C9))
                    index == selectedAnswer -> ButtonDefaults.outlinedButtonColors(containerColor = if (currentMode == "examen") Color(0xFFBBDEFB) else Color(0xFFFFCDD2))
                    else -> ButtonDefaults.outlinedButtonColors()
                }
                // handleAnswer returns early once an option is selected, so only the first tap per
                // question counts, though answered is set on every tap.
                OutlinedButton(
                    onClick = {
                        handleAnswer(
                            currentQuestionData.correctIndex, currentQuestionData, index, modeState, showExplanationState,
                            correctCountState, failCountState, userStats, wrongAnswersManager, questionsState, selectedAnswerState,
                            currentQuestionState, failedQuestionsState, failureCountState, showFailureMessageState,
                            autoAdvancingState, finishingState, shuffledQuestionsState, quizSeedState, scope, false, userAnswersState
                        )
                        answered = true
                    },
                    colors = colors,
                    modifier = Modifier.fillMaxWidth()
                ) { Text(option) }
            }
            // Set only for wrong answers in practice mode, and cleared again by a survival
            // restart.
            if (showExplanationState.value) {
                Text("Respuesta correcta: ${currentQuestionData.options[currentQuestionData.correctIndex]}")
                if (currentQuestionData.explanation.isNotBlank()) Text(currentQuestionData.explanation)
            }
            if (currentMode != "supervivencia") {
                // Skipping calls the same function and stores a null answer for this index, which
                // the final unanswered scan then finds.
                if (selectedAnswer != null) Button(onClick = { moveToNextQuestion() }, content = PsychotechnicalTestContinueLabel)
                else OutlinedButton(onClick = { moveToNextQuestion() }, content = PsychotechnicalTestSkipQuestionLabel)
            }
        }
    }

    // Confirming jumps to the first unanswered question and restores its stored answer; dismissing
    // only hides the dialog and leaves the test on the last question.
    if (showResumeDialog) {
        AlertDialog(
            onDismissRequest = { showResumeDialog = false },
            title = { Text("Preguntas sin responder") },
            text = { Text("La pregunta ${(resumeQuestionIndex ?: 0) + 1} está sin responder.") },
            confirmButton = {
                TextButton(onClick = {
                    currentQuestion = resumeQuestionIndex ?: 0
                    selectedAnswer = userAnswers.getOrNull(currentQuestion)
                    showResumeDialog = false
                }, content = PsychotechnicalTestGoToQuestionLabel)
            },
            dismissButton = {
                TextButton(onClick = FinishPsychotechnicalTestAction(context, showResumeDialogState, showResultState, modeState)) { Text("Terminar") }
            }
        )
    }
}

/**
 * Finishes the test once: the finalizing flag rejects overlapping calls, the result is shown, exam
 * runs mark today as completed and the counts are stored; on an exception the result and exam
 * marking still happen, and finally always clears the flag.
 */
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
    if (isFinishing(finalizing)) return
    setFinishing(finalizing, true)

    try {
        setFinished(finished, true)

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

/**
 * Records one answer and applies its effects: the selection is locked, stats are recorded, and
 * counts are updated. A right answer in survival starts the one-second auto-advance. A wrong
 * answer is stored through WrongAnswersManager and the local set, and in survival it counts a
 * failure and schedules a full restart.
 */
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
    timedOut: Boolean,
    userAnswers: MutableState<MutableList<Int?>>
) {
    // A non-null selection means this question was already answered, so repeat taps and taps
    // during finishing change nothing.
    if (getSelectedOption(selectedOption) != null || isFinishing(finishing)) return

    val isCorrect = correctIndex == selectedIndex
    userStats.recordQuestionAnswered(isCorrect, "EMT")

    setSelectedOption(selectedOption, selectedIndex)
    // The explanation appears only for wrong answers in practice mode.
    setShowExplanation(showExplanation, !isCorrect && getCurrentMode(mode) == "practica")

    if (isCorrect) {
        setCorrectCount(correctCount, getCorrectCount(correctCount) + 1)
        if (getCurrentMode(mode) == "supervivencia") {
            setAutoAdvancing(autoAdvancing, true)
        }
    } else {
        setWrongCount(wrongCount, getWrongCount(wrongCount) + 1)
        // The id comes from the question text's hash, so the same question answered wrong again
        // produces the same id.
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

        // The set inside the state is mutated in place, so this add does not replace the state
        // value.
        getWrongAnswers(wrongAnswers).add(Pair(question, selectedIndex))
        if (getCurrentMode(mode) == "supervivencia") {
            setFailureCount(failureCount, getFailureCount(failureCount) + 1)
            setShowFailureMessage(showFailureMessage, true)
            // After a short pause, restart the run with freshly shuffled options.
            scope.launch {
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
                // Only the option order changes; the questions and their order stay the same.
                setRandomizedQuestions(randomizedQuestions, newRandomizedQuestions)
                // The position, the correct count and the given answers restart; wrongCount,
                // failureCount and the recorded wrong answers carry over across survival restarts.
                setCurrentQuestion(currentQuestion, 0)
                userAnswers.value = mutableListOf()
                setCorrectCount(correctCount, 0)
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

/**
 * Read by both handleAnswer and finalizeTest as their "already finishing" guard.
 */
private fun isFinishing(state: MutableState<Boolean>): Boolean = state.value

private fun setFinishing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setFinished(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getCurrentMode(state: MutableState<String>): String = state.value

private fun getFailureCount(state: MutableState<Int>): Int = state.value

private fun setFailureCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun getOptionsKey(state: MutableState<Long>): Long = state.value

private fun getSelectedQuestions(state: MutableState<List<PsychotechnicalQuestion>>): List<PsychotechnicalQuestion> = state.value

/**
 * Returns the live set held in the state, which is what lets handleAnswer add to it directly.
 */
private fun getWrongAnswers(
    state: MutableState<MutableSet<Pair<PsychotechnicalQuestion, Int>>>
): MutableSet<Pair<PsychotechnicalQuestion, Int>> = state.value

// Stores the final counts under the keys the in-test progress uses.
private fun saveProgress(
    preferences: SharedPreferences,
    correctCount: MutableState<Int>,
    wrongCount: MutableState<Int>,
    failureCount: MutableState<Int>
) {
    // Writes the same correctCount and failCount keys as the in-screen save, plus failureCount;
    // apply commits asynchronously.
    preferences.edit()
        .putInt("correctCount", correctCount.value)
        .putInt("failCount", wrongCount.value)
        .putInt("failureCount", failureCount.value)
        .apply()
}

/**
 * A function object, so it can be passed directly as an onClick lambda; it captures the state
 * holders, not their values, so it sees the current mode when clicked.
 */
internal class FinishPsychotechnicalTestAction(
    private val context: Context,
    private val showUnansweredDialogState: MutableState<Boolean>,
    private val finishedState: MutableState<Boolean>,
    private val modeState: MutableState<String>
) : () -> Unit {
    /**
     * Hides the dialog before showing the result, and marks today as completed only for exam runs,
     * the same way moveToNextQuestion does.
     */
    override fun invoke() {
        showUnansweredDialogState.value = false
        finishedState.value = true
        if (modeState.value == "examen") {
            val today = LocalDate.now()
            markTestAsCompletedPsycho(context, today.dayOfMonth, today.monthValue, today.year)
        }
    }
}
