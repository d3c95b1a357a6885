/*
 * Runs a quiz on EMT lines in several modes: practice or exam runs over a shuffled question pool,
 * a survival run that goes back to the first question after each miss, a drill where the route is
 * typed, and a challenge with an optional clock. LineasEMTTestScreen keeps each run's state in
 * remembered MutableState objects and passes them into top-level helpers. An option tap goes to
 * handleAnswer, which records stats and wrong answers and may schedule moveToNextQuestion.
 * moveToNextQuestion either steps the index or hands off to finalizeTest, which sets finished and,
 * in exam mode, marks today's date. The typing drill compares text through normalizeMemorizarInput
 * and hints with routes masked by maskMemorizarRoute.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.LineasEMTQuestion
import com.selnelio.testapp.data.TopicMappings
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.data.lineasEMTMemorizarItems
import com.selnelio.testapp.data.lineasEMTQuestions
import com.selnelio.testapp.navigation.Screen
import java.text.Normalizer
import java.time.LocalDate
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the form that both the typed answer and the stored route are reduced to before they are
 * compared, so case, accents, dashes and punctuation never decide a match. For example, "Plaza de
 * España – Ópera" becomes "plaza de espana opera".
 */
private fun normalizeMemorizarInput(value: String): String {
    // NFD splits an accented letter into its base letter plus combining marks, and \p{Mn} then
    // drops those marks, so "ñ" ends up as "n". Any other symbol becomes a space, and runs of
    // spaces collapse into one.
    return value
        .lowercase(Locale.ROOT)
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .replace("\\p{Mn}+".toRegex(), "")
        .replace("–", " ")
        .replace("-", " ")
        .replace("[^a-z0-9\\s]".toRegex(), " ")
        .replace("\\s+".toRegex(), " ")
        .trim()
}

// Keeps the start and end of a word and replaces the hidden middle with dots;
// a higher reveal level shows more characters.
private fun maskWord(revealLevel: Int, word: String): String {
    // Words of one or two characters are never masked.
    val clean = word.trim()
    if (clean.length <= 2) return clean

    // Worked example at level 0 for "Estacion" (8 chars): the start is 3 and the end is 2, which
    // gives "Est...on". For "Sol" at level 0, the start is 2 and the end is 0, which gives "So..".
    val revealStart = when (revealLevel.coerceIn(0, 3)) {
        0 -> if (clean.length > 4) 3 else 2
        1 -> if (clean.length > 4) 4 else 3
        2 -> if (clean.length > 5) 5 else 4
        else -> if (clean.length > 6) 6 else 5
    }
    // Caps the tail so that head and tail never overlap. At level 3, "Estacion" gets a start of 6,
    // and an end of 4 is cut to 8 - 6 = 2. Nothing is left hidden, so the whole word shows.
    val revealEnd = when (revealLevel.coerceIn(0, 3)) {
        0 -> if (clean.length > 4) 2 else 0
        1 -> if (clean.length > 4) 2 else 1
        2 -> if (clean.length > 5) 3 else 2
        else -> if (clean.length > 6) 4 else 3
    }.coerceAtMost((clean.length - revealStart).coerceAtLeast(0))

    val head = clean.take(revealStart.coerceAtMost(clean.length))
    val tail = if (revealEnd > 0) clean.takeLast(revealEnd) else ""
    val hiddenCount = (clean.length - head.length - tail.length).coerceAtLeast(0)
    // The dots are a bucketed marker, not a count. One or two hidden characters give "..", three
    // or four give "...", and five or more give "....".
    val middle = when {
        hiddenCount <= 0 -> ""
        hiddenCount <= 2 -> ".."
        hiddenCount <= 4 -> "..."
        else -> "...."
    }
    return head + middle + tail
}

private fun maskMemorizarRoute(text: String, revealLevel: Int): String {
    // Splits the route into alternating runs of letters/digits (Spanish accented letters included)
    // and runs of everything else. Joining the pieces back therefore keeps the spaces and
    // punctuation exactly where they were.
    val regex = Regex("[A-Za-zÁÉÍÓÚÜÑáéíóúüñ0-9]+|[^A-Za-zÁÉÍÓÚÜÑáéíóúüñ0-9]+")
    return regex.findAll(text).map { part ->
        val token = part.value
        // Only runs that hold a letter or digit are masked. Separator runs pass through unchanged.
        if (token.any { it.isLetterOrDigit() }) maskWord(revealLevel, token) else token
    }.joinToString("")
}

/**
 * Delegates unchanged to isTestCompleted, with the same day, month and year arguments.
 */
fun isTestCompletedLineas(context: Context, day: Int, month: Int, year: Int): Boolean =
    isTestCompleted(context, day, month, year)

/**
 * Delegates unchanged to markTestAsCompleted.
 */
fun markTestAsCompletedLineas(context: Context, day: Int, month: Int, year: Int) =
    markTestAsCompleted(context, day, month, year)

internal fun finalizeTest(
    context: Context,
    isProcessing: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    testMode: MutableState<String>
) {
    // A call made while an earlier one is still running is ignored, so the completion mark is not
    // written twice from overlapping triggers.
    if (isProcessing.value) return
    isProcessing.value = true
    try {
        finished.value = true
        // Only exam runs are marked as completed for today's date. Practice and survival runs only
        // set finished.
        if (testMode.value == "examen") {
            val now = LocalDate.now()
            markTestAsCompletedLineas(context, now.dayOfMonth, now.monthValue, now.year)
        }
    } catch (e: Exception) {
        // En caso de error durante la finalización, asegurarse de que la UI muestre que terminó
        finished.value = true
        // Aún así intentar marcar el examen como completado
        if (testMode.value == "examen") {
            // The catch block repeats the completion mark, so a failure after finished is set still
            // records the exam. If markTestAsCompletedLineas itself threw, it is called a second
            // time.
            val now = LocalDate.now()
            markTestAsCompletedLineas(context, now.dayOfMonth, now.monthValue, now.year)
        }
    } finally {
        // Clears the flag even when the catch block throws again. In that case the exception still
        // leaves this function after the flag is reset.
        isProcessing.value = false
    }
}

/**
 * Thin accessors over MutableState. Writing .value through them notifies any composable that read
 * it, the same as writing it directly.
 */
private fun isSubmitting(state: MutableState<Boolean>) = state.value
private fun setSubmitting(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getShuffleSeed(state: MutableState<Long>) = state.value
private fun setShuffleSeed(state: MutableState<Long>, value: Long) { state.value = value }

private fun handleAnswer(
    correctIndex: Int,
    userStats: UserStatsManager,
    answerMap: SnapshotStateMap<Int, Int>,
    wrongAnswers: WrongAnswersManager,
    question: LineasEMTQuestion,
    scope: CoroutineScope,
    autoAdvanceEnabled: MutableState<Boolean>,
    selectedOption: MutableState<Int?>,
    isProcessing: MutableState<Boolean>,
    currentQuestion: MutableState<Int>,
    testMode: MutableState<String>,
    showExplanation: MutableState<Boolean>,
    correctCount: MutableState<Int>,
    isAutoAdvancing: MutableState<Boolean>,
    wrongCount: MutableState<Int>,
    wrongPairs: MutableState<MutableList<Pair<LineasEMTQuestion, Int>>>,
    survivalMistakes: MutableState<Int>,
    showFailureMessage: MutableState<Boolean>,
    optionsKey: MutableState<Long>,
    optionsLocked: State<Boolean>,
    totalCount: Int,
    context: Context,
    finished: MutableState<Boolean>,
    selectedOptionIndex: Int,
    autoAdvance: Boolean
) {
    // Ignores a tap once an option is already chosen for this question, or while finalizeTest is
    // running.
    if (getSelectedOption(selectedOption) != null || isProcessing.value) return
    val isCorrect = correctIndex == selectedOptionIndex
    // Every answer feeds the global stats under "EMT", whatever the mode.
    userStats.recordQuestionAnswered(isCorrect, "EMT")
    setSelectedOption(selectedOption, selectedOptionIndex)
    // Keyed by the question's position in the shuffled list, not by the question itself.
    answerMap[getCurrentQuestion(currentQuestion)] = selectedOptionIndex
    // The explanation is shown only for a wrong answer in practice mode. Exam and survival never
    // show it.
    setShowExplanation(showExplanation, !isCorrect && getTestMode(testMode) == "practica")
    if (isCorrect) {
        setCorrectCount(correctCount, getCorrectCount(correctCount) + 1)
        if (getTestMode(testMode) == "supervivencia") {
            // Sets the flag that the LaunchedEffect in LineasEMTTestScreen watches. That effect
            // waits 800 ms and then advances.
            setAutoAdvancing(isAutoAdvancing, true)
        }
    } else {
        setWrongCount(wrongCount, getWrongCount(wrongCount) + 1)
        // The id comes from the question text's hashCode, so missing the same question again
        // produces the same id each time.
        wrongAnswers.addWrongAnswer(
            WrongAnswerQuestion(
                id = "lineas_emt_${question.question.hashCode()}",
                question = question.question,
                options = question.options,
                correctAnswer = question.correctIndex,
                selectedAnswer = selectedOptionIndex,
                testType = "LINEAS_EMT",
                explanation = question.explanation
            )
        )
        // The list is changed in place and the state is not reassigned, so this add does not by
        // itself trigger recomposition. The summary reads the list after finished changes.
        getWrongPairs(wrongPairs).add(question to selectedOptionIndex)
        if (getTestMode(testMode) == "supervivencia") {
            setSurvivalMistakes(survivalMistakes, getSurvivalMistakes(survivalMistakes) + 1)
            setShowFailureMessage(showFailureMessage, true)
            // Tras mostrar el fallo, el modo supervivencia vuelve a empezar desde la primera pregunta
            scope.launch {
                delay(2000)
                setShowFailureMessage(showFailureMessage, false)
                setOptionsKey(optionsKey, System.currentTimeMillis())
                setCurrentQuestion(currentQuestion, 0)
                setCorrectCount(correctCount, 0)
                setSelectedOption(selectedOption, null)
                setShowExplanation(showExplanation, false)
                setAutoAdvancing(isAutoAdvancing, false)
            }
        }
    }
    // autoAdvance is the value of isAutoAdvancing at tap time. The timed advance runs only for a
    // right answer outside survival, with the setting on and options unlocked. A wrong answer
    // always waits for the button.
    if (!autoAdvance && autoAdvanceEnabled.value && getTestMode(testMode) != "supervivencia" && isCorrect && !isOptionsLocked(optionsLocked)) {
        scope.launch {
            delay(800)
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

private fun setTestMode(state: MutableState<String>, value: String) { state.value = value }
private fun setSelectedQuestionCount(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun setWrongPairs(
    state: MutableState<MutableList<Pair<LineasEMTQuestion, Int>>>,
    value: MutableList<Pair<LineasEMTQuestion, Int>>
) { state.value = value }
private fun setCompletionMap(state: MutableState<Map<String, Boolean>>, value: Map<String, Boolean>) {
    state.value = value
}
private fun setRemainingLives(state: MutableState<Int?>, value: Int?) { state.value = value }
private fun isOptionsLocked(state: State<Boolean>) = state.value
private fun setFeedbackText(state: MutableState<String>, value: String) { state.value = value }
private fun setHintText(state: MutableState<String>, value: String) { state.value = value }
private fun setTitleText(state: MutableState<String>, value: String) { state.value = value }
private fun setSubtitleText(state: MutableState<String>, value: String) { state.value = value }

private fun getTestMode(state: MutableState<String>) = state.value
private fun getWrongPairs(state: MutableState<MutableList<Pair<LineasEMTQuestion, Int>>>) = state.value
private fun getSurvivalMistakes(state: MutableState<Int>) = state.value
private fun setSurvivalMistakes(state: MutableState<Int>, value: Int) { state.value = value }
internal fun setMemorizarQuestionCount(state: MutableState<Int>, value: Int) { state.value = value }
internal fun setRetoQuestionCount(state: MutableState<Int>, value: Int) { state.value = value }
internal fun setRetoTimerEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Goes to the next question, or finalizes the test on the last one. isProcessing is left to
// finalizeTest, which returns at once while it is set.
private fun moveToNextQuestion(
    totalCount: Int,
    context: Context,
    isProcessing: MutableState<Boolean>,
    currentQuestion: MutableState<Int>,
    selectedOption: MutableState<Int?>,
    showExplanation: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    testMode: MutableState<String>
) {
    // The last index finalizes instead of stepping. With 40 questions, index 39 calls finalizeTest
    // and index 12 moves to 13. With 0 questions, index 0 is already past -1, so the test
    // finalizes at once.
    if (getCurrentQuestion(currentQuestion) >= totalCount - 1) {
        finalizeTest(context, isProcessing, finished, testMode)
    } else {
        setCurrentQuestion(currentQuestion, getCurrentQuestion(currentQuestion) + 1)
        setSelectedOption(selectedOption, null)
        setShowExplanation(showExplanation, false)
    }
}

@Composable
fun LineasEMTTestScreen(
    navController: NavController? = null,
    selectedTopic: String? = null,
    showBottomNav: Boolean = false,
    examMode: Boolean = false
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The managers are recreated only when the context changes.
    val userStats = remember(context) { UserStatsManager(context) }
    val wrongAnswers = remember(context) { WrongAnswersManager(context) }
    // The auto-advance preference is read once per context and defaults to off. A later change to
    // the preference is not seen while this composition lives.
    val autoAdvanceEnabled = remember(context) {
        mutableStateOf(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("auto_advance_enabled", false))
    }

    // The exam (study plan) starts straight into 40 questions; otherwise the menu picks mode and count.
    val testMode = remember { mutableStateOf(if (examMode) "examen" else "practica") }
    // A null count means the mode menu is shown instead of a question.
    val selectedQuestionCount = remember { mutableStateOf<Int?>(if (examMode) 40 else null) }
    // The seed fixes the shuffle order. A new seed from restart() is the only thing that reorders
    // the same pool and count.
    val shuffleSeed = remember { mutableStateOf(System.currentTimeMillis()) }
    val currentQuestion = remember { mutableStateOf(0) }
    val selectedOption = remember { mutableStateOf<Int?>(null) }
    val showExplanation = remember { mutableStateOf(false) }
    val correctCount = remember { mutableStateOf(0) }
    val wrongCount = remember { mutableStateOf(0) }
    val isAutoAdvancing = remember { mutableStateOf(false) }
    // Holds each missed question together with the option index the user picked, for the summary.
    val wrongPairs = remember { mutableStateOf(mutableListOf<Pair<LineasEMTQuestion, Int>>()) }
    val survivalMistakes = remember { mutableStateOf(0) }
    val showFailureMessage = remember { mutableStateOf(false) }
    // Used as the key around the options. A new value discards and rebuilds that part of the
    // composition.
    val optionsKey = remember { mutableStateOf(0L) }
    val isProcessing = remember { mutableStateOf(false) }
    val finished = remember { mutableStateOf(false) }
    // Records the chosen option index for each question position.
    val answerMap = remember { mutableStateMapOf<Int, Int>() }
    // Options lock while the test is finished or while the survival failure message is on screen.
    val optionsLocked = remember { derivedStateOf { finished.value || showFailureMessage.value } }

    // A topic keeps the questions whose text, options or explanation match it, as the topic list counts them.
    val pool = remember(selectedTopic) {
        if (selectedTopic == null) lineasEMTQuestions else lineasEMTQuestions.filter { question ->
            TopicMappings.matchesTopic(
                "${question.question} ${question.options.joinToString("") { "$it " }}${question.explanation}",
                selectedTopic
            )
        }
    }
    val questions = remember(pool, selectedQuestionCount.value, shuffleSeed.value) {
        // A null count takes nothing. A count larger than the pool simply takes the whole pool, so
        // 50 out of a 30-question topic gives 30.
        pool.shuffled(Random(getShuffleSeed(shuffleSeed))).take(selectedQuestionCount.value ?: 0)
    }

    // Resets every per-run value and draws a new seed, but keeps testMode and
    // selectedQuestionCount. A restart from the summary therefore replays the same mode and length
    // in a new order.
    fun restart() {
        setShuffleSeed(shuffleSeed, System.currentTimeMillis())
        setCurrentQuestion(currentQuestion, 0)
        setSelectedOption(selectedOption, null)
        setShowExplanation(showExplanation, false)
        setCorrectCount(correctCount, 0)
        setWrongCount(wrongCount, 0)
        setAutoAdvancing(isAutoAdvancing, false)
        setWrongPairs(wrongPairs, mutableListOf())
        setSurvivalMistakes(survivalMistakes, 0)
        setShowFailureMessage(showFailureMessage, false)
        answerMap.clear()
        finished.value = false
    }

    fun start(mode: String, count: Int) {
        // The reset runs before the mode and count are set. The next composition then builds the
        // question list from the fresh seed and the new count together.
        restart()
        setTestMode(testMode, mode)
        setSelectedQuestionCount(selectedQuestionCount, count)
    }

    // Survival moves on by itself after a right answer.
    LaunchedEffect(isAutoAdvancing.value) {
        if (isAutoAdvancing.value) {
            delay(800)
            moveToNextQuestion(
                questions.size, context, isProcessing, currentQuestion, selectedOption, showExplanation, finished, testMode
            )
            // Clearing the flag re-arms the effect for the next right answer.
            setAutoAdvancing(isAutoAdvancing, false)
        }
    }

    // The score passed along is a whole percentage, and the floor of 1 avoids division by zero.
    // For example, 33 right out of 40 gives 3300 / 40 = 82.
    RecordTestCompleted(finished.value) { getCorrectCount(correctCount) * 100 / questions.size.coerceAtLeast(1) }

    // Memorizar and reto replace the whole screen. Their back action returns to practice mode, and
    // the state remembered here is left as it was.
    when (getTestMode(testMode)) {
        "memorizar" -> return LineasMemorizar(onBack = { setTestMode(testMode, "practica") })
        "reto" -> return LineasReto(onBack = { setTestMode(testMode, "practica") })
    }

    val screenModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)

    if (selectedQuestionCount.value == null) {
        Column(
            modifier = screenModifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = selectedTopic ?: "Test de Líneas EMT", style = MaterialTheme.typography.titleLarge)
            Text(text = "${pool.size} preguntas disponibles")
            // These counts are upper bounds on the shuffled pool, so a small topic gives fewer
            // questions.
            Button(onClick = { start("practica", 40) }, content = LineasEmtTestScreenTexts.fortyQuestionsText)
            Button(onClick = { start("practica", 50) }, content = LineasEmtTestScreenTexts.fiftyQuestionsText)
            Button(onClick = { start("practica", pool.size) }, content = LineasEmtTestScreenTexts.allQuestionsText)
            // Survival draws on the whole pool, and the run ends only by answering every question
            // without a miss after the last restart.
            Button(onClick = { start("supervivencia", pool.size) }, content = LineasEmtTestScreenTexts.survivalModeText)
            OutlinedButton(onClick = { setTestMode(testMode, "memorizar") }) { Text("Memorizar") }
            OutlinedButton(onClick = { setTestMode(testMode, "reto") }) { Text("Reto") }
            TextButton(onClick = { navController?.navigateUp() }, content = LineasEmtTestScreenTexts.backText)
        }
        return
    }

    if (finished.value) {
        Column(
            modifier = screenModifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = "¡Test finalizado!", style = MaterialTheme.typography.titleLarge)
            Text(text = "Aciertos: ${getCorrectCount(correctCount)}", color = Color(0xFF4CAF50))
            Text(text = "Fallos: ${getWrongCount(wrongCount)}", color = Color(0xFFF44336))
            // idx is the option the user chose, so the wrong text and the right text are shown
            // side by side.
            for ((q, idx) in getWrongPairs(wrongPairs)) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(q.question, fontWeight = FontWeight.SemiBold)
                    Text("Tu respuesta: ${q.options[idx]}", color = Color(0xFFF44336))
                    Text("Correcta: ${q.options[q.correctIndex]}", color = Color(0xFF4CAF50))
                }
            }
            // Replays with the same mode and count. The next option below also clears the count so
            // that the menu comes back.
            Button(onClick = { restart() }, content = LineasEmtTestScreenTexts.restartTestText)
            OutlinedButton(
                onClick = { restart(); setTestMode(testMode, "practica"); setSelectedQuestionCount(selectedQuestionCount, null) },
                content = LineasEmtTestScreenTexts.chooseAnotherModeText
            )
            TextButton(
                onClick = { navController?.navigate(Screen.Home.route, NavigateToHome) },
                content = LineasEmtTestScreenTexts.backToStartText
            )
        }
        return
    }

    // With no question at the current index (for example, an empty topic pool), nothing further is
    // composed.
    val question = questions.getOrNull(getCurrentQuestion(currentQuestion)) ?: return
    Column(modifier = screenModifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (getTestMode(testMode) == "supervivencia") {
            Surface(color = Color(0xFFD32F2F), shape = RoundedCornerShape(4.dp), content = LineasEmtTestScreenTexts.survivalModeBanner)
            Text(text = "Fallos: ${getSurvivalMistakes(survivalMistakes)}")
        }
        if (isAutoAdvancing.value) {
            Surface(color = MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(4.dp), content = LineasEmtTestScreenTexts.autoAdvanceBanner)
        }
        if (showFailureMessage.value) {
            Text(text = "❌ ¡Fallaste! Vuelves a empezar", color = Color(0xFFF44336), fontWeight = FontWeight.Bold)
        }
        Text(
            text = "Pregunta ${getCurrentQuestion(currentQuestion) + 1} de ${questions.size}",
            color = MaterialTheme.colorScheme.primary
        )
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Text(text = question.question, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        }
        // After a survival miss, a new key value throws away this block, so the options compose
        // again from scratch for the first question.
        key(optionsKey.value) {
            question.options.forEachIndexed { idx, opt ->
                val answered = getSelectedOption(selectedOption) != null
                // The exam only marks the chosen option; the other modes show right and wrong.
                val color = when {
                    !answered -> MaterialTheme.colorScheme.surfaceVariant
                    getTestMode(testMode) == "examen" ->
                        if (getSelectedOption(selectedOption) == idx) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceVariant
                    // Outside the exam, the right option turns green and a wrong pick turns red.
                    idx == question.correctIndex -> Color(0xFF4CAF50)
                    getSelectedOption(selectedOption) == idx -> Color(0xFFF44336)
                    else -> MaterialTheme.colorScheme.surfaceVariant
                }
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !answered && !isOptionsLocked(optionsLocked)) {
                            handleAnswer(
                                question.correctIndex, userStats, answerMap, wrongAnswers, question, scope,
                                autoAdvanceEnabled, selectedOption, isProcessing, currentQuestion, testMode,
                                showExplanation, correctCount, isAutoAdvancing, wrongCount, wrongPairs,
                                survivalMistakes, showFailureMessage, optionsKey, optionsLocked, questions.size,
                                context, finished, idx, isAutoAdvancing.value
                            )
                        },
                    shape = MaterialTheme.shapes.medium,
                    color = color
                ) {
                    Text(text = opt, modifier = Modifier.padding(16.dp))
                }
            }
        }
        // The flag is set only by handleAnswer, for wrong answers in practice mode.
        if (showExplanation.value) {
            Text(text = "Explicación: ${question.explanation}", color = Color(0xFFF44336))
        }
        // Survival has no next button. It moves only through the auto-advance effect and the
        // failure reset.
        if (getTestMode(testMode) != "supervivencia") {
            Button(
                onClick = {
                    moveToNextQuestion(
                        questions.size, context, isProcessing, currentQuestion, selectedOption, showExplanation, finished, testMode
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = getSelectedOption(selectedOption) != null
            ) {
                Text(if (getCurrentQuestion(currentQuestion) >= questions.size - 1) "Finalizar test" else "Siguiente pregunta")
            }
        }
    }
}

// Memorizar: the line is shown and its route is typed; each miss reveals more of the masked route.
@Composable
private fun LineasMemorizar(onBack: () -> Unit) {
    val intro = remember { MemorizarIntroState() }
    val questionCount = remember { MemorizarQuestionCountState() }
    val index = remember { MemorizarIndexState() }
    val input = remember { MemorizarInputState() }
    val revealLevel = remember { MemorizarRevealLevelState() }
    val score = remember { MemorizarScoreState() }
    val streak = remember { MemorizarStreakState() }
    val bestStreak = remember { MemorizarBestStreakState() }
    val totalAttempts = remember { MemorizarTotalAttemptsState() }
    val attemptsCurrent = remember { MemorizarAttemptsCurrentState() }
    val firstTryCorrect = remember { MemorizarFirstTryCorrectState() }
    val wasCorrect = remember { MemorizarWasCorrectState() }
    val feedback = remember { MemorizarFeedbackState() }
    val correctCount = remember { MemorizarCorrectCountState() }
    val wrongCount = remember { MemorizarWrongCountState() }
    // Takes the first N items in their stored order, with no shuffle. The list is rebuilt only
    // when the chosen count changes.
    val items = remember(questionCount.value) { lineasEMTMemorizarItems.take(questionCount.value) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Memorizar líneas", style = MaterialTheme.typography.titleLarge)
        // An index past the end means the drill is over, and the summary is shown.
        val item = items.getOrNull(index.value)
        if (intro.value) {
            Text(text = "Escribe el recorrido de cada línea. Preguntas: ${questionCount.value}")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = MemorizarCountSetter(10, questionCount)) { Text("10") }
                OutlinedButton(onClick = MemorizarCountSetter(20, questionCount)) { Text("20") }
                OutlinedButton(onClick = MemorizarCountSetter(30, questionCount)) { Text("30") }
                OutlinedButton(onClick = MemorizarCountSetter(50, questionCount), content = LineasEmtTestScreenTexts.fiftyText)
            }
            Button(onClick = { intro.value = false }) { Text("Empezar") }
        } else if (item == null) {
            Text(text = "¡Memorizar terminado!", fontWeight = FontWeight.Bold)
            Text(text = "Puntuación: ${score.value}")
            Text(text = "Aciertos: ${correctCount.value} (a la primera: ${firstTryCorrect.value})")
            Text(text = "Fallos: ${wrongCount.value} · Intentos: ${totalAttempts.value}")
            Text(text = "Mejor racha: ${bestStreak.value}")
        } else {
            Text(text = "${index.value + 1} / ${items.size} · Puntuación: ${score.value} · Racha: ${streak.value}")
            Text(text = item.line, style = MaterialTheme.typography.headlineSmall)
            // The hint reveals more of each word as revealLevel rises with each miss on the
            // current item.
            Text(text = "Pista: ${maskMemorizarRoute(item.route, revealLevel.value)}")
            OutlinedTextField(
                value = input.value,
                onValueChange = { input.value = it },
                label = { Text("Recorrido") },
                enabled = !wasCorrect.value
            )
            feedback.value?.let { Text(text = it, color = if (wasCorrect.value) Color(0xFF4CAF50) else Color(0xFFF44336)) }
            Button(
                onClick = {
                    totalAttempts.value++
                    if (normalizeMemorizarInput(input.value) == normalizeMemorizarInput(item.route)) {
                        wasCorrect.value = true
                        correctCount.value++
                        if (attemptsCurrent.value == 0) firstTryCorrect.value++
                        // Each revealed level of the hint costs two points.
                        score.value += 10 - 2 * revealLevel.value
                        streak.value++
                        bestStreak.value = maxOf(bestStreak.value, streak.value)
                        feedback.value = "¡Correcto! ${item.route}"
                    } else {
                        attemptsCurrent.value++
                        wrongCount.value++
                        streak.value = 0
                        // The cap matches the 0..3 range that maskWord accepts.
                        revealLevel.value = (revealLevel.value + 1).coerceAtMost(3)
                        feedback.value = "Incorrecto, mira la pista"
                    }
                },
                enabled = !wasCorrect.value
            ) { Text("Comprobar") }
            // Always enabled, so an item can be skipped without counting a hit or a miss. The
            // fields cleared here are the per-item ones.
            OutlinedButton(onClick = {
                index.value++
                input.value = ""
                revealLevel.value = 0
                attemptsCurrent.value = 0
                wasCorrect.value = false
                feedback.value = null
            }) { Text("Siguiente") }
        }
        TextButton(onClick = onBack, content = LineasEmtTestScreenTexts.backText)
    }
}

// Reto: quick answers against the clock; a streak of right answers is kept and the game ends when
// the questions or the time run out.
@Composable
private fun LineasReto(onBack: () -> Unit) {
    val intro = remember { RetoIntroState() }
    val questionCount = remember { RetoQuestionCountState() }
    val timerEnabled = remember { RetoTimerEnabledState() }
    val index = remember { RetoIndexState() }
    val selected = remember { RetoSelectedState() }
    val score = remember { RetoScoreState() }
    val streak = remember { RetoStreakState() }
    val bestStreak = remember { RetoBestStreakState() }
    val correctCount = remember { RetoCorrectCountState() }
    val wrongCount = remember { RetoWrongCountState() }
    val feedback = remember { RetoFeedbackState() }
    val finished = remember { RetoFinishedState() }
    val secondsLeft = remember { RetoSecondsLeftState() }
    // Shuffled without a seed, so a new order is drawn each time the count changes. The list stays
    // fixed across recompositions.
    val questions = remember(questionCount.value) { lineasEMTQuestions.shuffled().take(questionCount.value) }

    // Restarts when the intro closes or finished changes. The loop takes one second off per tick
    // until the run finishes or time hits zero, and a timeout itself sets finished. timerEnabled
    // is read only when the effect starts.
    LaunchedEffect(intro.value, finished.value) {
        if (!intro.value && timerEnabled.value) {
            while (!finished.value && secondsLeft.value > 0) {
                delay(1000)
                secondsLeft.value--
            }
            if (secondsLeft.value <= 0) finished.value = true
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Reto de líneas", style = MaterialTheme.typography.titleLarge)
        // An index past the end shows the summary, the same as finished.
        val question = questions.getOrNull(index.value)
        if (intro.value) {
            Text(text = "Preguntas: ${questionCount.value}")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = RetoCountSetter(10, questionCount)) { Text("10") }
                OutlinedButton(onClick = RetoCountSetter(20, questionCount)) { Text("20") }
                OutlinedButton(onClick = RetoCountSetter(30, questionCount)) { Text("30") }
                OutlinedButton(onClick = RetoCountSetter(50, questionCount), content = LineasEmtTestScreenTexts.fiftyText)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "Contrarreloj (${secondsLeft.value} s)")
                Switch(checked = timerEnabled.value, onCheckedChange = RetoTimerEnabledSetter(timerEnabled))
            }
            Button(onClick = { intro.value = false }) { Text("Empezar") }
        } else if (finished.value || question == null) {
            // The title tells a timeout apart from a completed run by whether the seconds reached
            // zero.
            Text(text = if (secondsLeft.value <= 0) "⏰ ¡Se acabó el tiempo!" else "¡Reto terminado!", fontWeight = FontWeight.Bold)
            Text(text = "Puntuación: ${score.value}")
            Text(text = "Aciertos: ${correctCount.value} · Fallos: ${wrongCount.value}")
            Text(text = "Mejor racha: ${bestStreak.value}")
        } else {
            if (timerEnabled.value) Text(text = "Tiempo: ${secondsLeft.value} s")
            Text(text = "Puntuación: ${score.value} · Racha: ${streak.value}")
            Text(text = "${index.value + 1} / ${questions.size}")
            Text(text = question.question, fontWeight = FontWeight.Bold)
            // The right answer is compared by option text, so any option whose text equals the
            // correct one also scores.
            val right = question.options[question.correctIndex]
            question.options.forEach { opt ->
                OutlinedButton(
                    onClick = {
                        selected.value = opt
                        if (opt == right) {
                            correctCount.value++
                            streak.value++
                            bestStreak.value = maxOf(bestStreak.value, streak.value)
                            score.value += 10
                            feedback.value = "¡Correcto!"
                        } else {
                            wrongCount.value++
                            streak.value = 0
                            feedback.value = "Incorrecto: $right"
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selected.value == null
                ) { Text(opt) }
            }
            // The colour follows whether the picked text equals the right answer.
            feedback.value?.let { Text(text = it, color = if (selected.value == right) Color(0xFF4CAF50) else Color(0xFFF44336)) }
            Button(
                onClick = {
                    selected.value = null
                    feedback.value = null
                    if (index.value >= questions.size - 1) finished.value = true else index.value++
                },
                enabled = selected.value != null
            ) { Text("Siguiente") }
        }
        TextButton(onClick = onBack, content = LineasEmtTestScreenTexts.backText)
    }
}
