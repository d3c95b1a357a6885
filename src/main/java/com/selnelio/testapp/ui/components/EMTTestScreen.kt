/*
 * Renders and drives a multiple-choice EMT test over the whole question bank or a topic-filtered
 * subset, in a practice, exam or survival mode picked on a start menu. All test state lives in
 * MutableState holders remembered in EMTTestScreen and passed to top-level functions that read and
 * write them through small accessor helpers. A tap on an option goes to handleAnswer, which
 * records stats, wrong answers and failed questions. Navigation goes through moveToNextQuestion
 * and finalizeTest, which copy the current selection into the per-question answers list before
 * changing the index, and on the last question either open a pending-question dialog or mark the
 * test finished. A shared processing flag makes each of them return at once while one is running,
 * and makes handleAnswer ignore taps meanwhile.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import android.content.SharedPreferences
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.navigation.NavController
import com.selnelio.testapp.data.TopicMappings
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each helper only reads or writes the value of the state holder it is given, and the functions
 * below go through them instead of touching value directly.
 */
private fun readMode(state: MutableState<String>): String = state.value
private fun readOptionalInt(state: MutableState<Int?>): Int? = state.value
private fun readIndex(state: MutableState<Int>): Int = state.value
private fun writeIndex(state: MutableState<Int>, i: Int) { state.value = i }
private fun readSelected(state: MutableState<Int?>): Int? = state.value
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readCorrectCount(state: MutableState<Int>): Int = state.value
private fun writeCorrectCount(state: MutableState<Int>, i: Int) { state.value = i }
private fun readWrongCount(state: MutableState<Int>): Int = state.value
private fun writeWrongCount(state: MutableState<Int>, i: Int) { state.value = i }
private fun readTestFinished(state: MutableState<Boolean>): Boolean = state.value
private fun writeTestFinished(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readFailedQuestions(state: MutableState<MutableList<Pair<EMTQuestion, Int>>>): MutableList<Pair<EMTQuestion, Int>> = state.value
private fun writeFailedQuestions(state: MutableState<MutableList<Pair<EMTQuestion, Int>>>, list: MutableList<Pair<EMTQuestion, Int>>) { state.value = list }
private fun readProcessing(state: MutableState<Boolean>): Boolean = state.value
private fun writeProcessing(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readAnswers(state: MutableState<MutableList<Int?>>): MutableList<Int?> = state.value
private fun writeAnswers(state: MutableState<MutableList<Int?>>, list: MutableList<Int?>) { state.value = list }
private fun readRevealed(state: MutableState<Boolean>): Boolean = state.value
private fun writeRevealed(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readAutoAdvancing(state: MutableState<Boolean>): Boolean = state.value
private fun writeAutoAdvancing(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readLives(state: MutableState<Int>): Int = state.value
private fun writeLives(state: MutableState<Int>, i: Int) { state.value = i }
private fun readShowFailureMessage(state: MutableState<Boolean>): Boolean = state.value
private fun writeShowFailureMessage(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readStats(state: MutableState<Map<String, Boolean>>): Map<String, Boolean> = state.value
private fun writeStats(state: MutableState<Map<String, Boolean>>, map: Map<String, Boolean>) { state.value = map }
private fun readOptionsKey(state: MutableState<Long>): Long = state.value
private fun writeOptionsKey(state: MutableState<Long>, l: Long) { state.value = l }

private fun readShowResult(state: MutableState<Boolean>): Boolean = state.value
private fun writeShowResult(state: MutableState<Boolean>, z: Boolean) { state.value = z }
/**
 * Reads the index of the first unanswered question, which the pending-question dialog offers to
 * jump back to.
 */
fun readPendingIndex(state: MutableState<Int?>): Int? = state.value
private fun writeFailedIndex(state: MutableState<Int?>, i: Int?) { state.value = i }


private fun readFlagState(state: State<Boolean>): Boolean = state.value
private fun readAnswerLocked(state: MutableState<Boolean>): Boolean = state.value
private fun writeAnswerLocked(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readTimer(state: MutableState<Long>): Long = state.value
private fun writeTimer(state: MutableState<Long>, l: Long) { state.value = l }
private fun readPaused(state: MutableState<Boolean>): Boolean = state.value
private fun writePaused(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun readMuted(state: MutableState<Boolean>): Boolean = state.value
private fun writeMuted(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun writeMode(state: MutableState<String>, s: String) { state.value = s }
private fun writeNullableAnswer(state: MutableState<Int?>, i: Int?) { state.value = i }
fun writeSelected(state: MutableState<Int?>, i: Int?) { state.value = i }

private fun goToPreviousQuestion(
    index: MutableState<Int>,
    answers: MutableState<MutableList<Int?>>,
    selected: MutableState<Int?>,
    showExplanation: MutableState<Boolean>,
) {
    // At index 0 nothing changes. The selection on the question being left is not copied into
    // answers here, unlike in moveToNextQuestion.
    if (readIndex(index) > 0) {
        writeIndex(index, readIndex(index) - 1)
        // getOrNull yields null when the answers list has no entry yet for the new index, so that
        // question shows as unanswered.
        writeSelected(selected, readAnswers(answers).getOrNull(readIndex(index)))
        writeFlag(showExplanation, false)
    }
}

/**
 * Avanza a la siguiente pregunta o, en la última, termina el test
 * o muestra la primera pregunta sin responder.
 */
private fun moveToNextQuestion(
    count: Int,
    context: Context,
    processing: MutableState<Boolean>,
    answers: MutableState<MutableList<Int?>>,
    index: MutableState<Int>,
    selected: MutableState<Int?>,
    showExplanation: MutableState<Boolean>,
    failedIndex: MutableState<Int?>,
    showResult: MutableState<Boolean>,
    testFinished: MutableState<Boolean>,
    mode: MutableState<String>,
    navigateToResult: Boolean = true
) {
    // Re-entry guard: a call made while another is running returns at once. The finally block
    // clears the flag, so later calls still run after an exception.
    if (readProcessing(processing)) return
    writeProcessing(processing, true)

    try {
        // Validaciones pre-ejecución
        val safeCount = count.coerceAtLeast(0)

        // Ajustar la lista de respuestas al número de preguntas
        if (readAnswers(answers).size > safeCount) {
            // Resizes answers to exactly count entries so the indexed writes below stay in range.
            // For example, with 5 questions and 7 stored answers, the list is cut to the first 5.
            writeAnswers(answers, readAnswers(answers).take(safeCount).toMutableList())
        } else if (readAnswers(answers).size < safeCount) {
            // With 5 questions and 3 stored answers, two nulls are appended, and these count as
            // unanswered questions.
            val expanded = readAnswers(answers).toMutableList()
            while (expanded.size < safeCount) {
                expanded.add(null)
            }
            writeAnswers(answers, expanded)
        }

        // Last-question branch: with 10 questions, index 9 or higher lands here. It also runs when
        // count is 0, because safeCount - 1 is then -1.
        if (readIndex(index) >= safeCount - 1) {
            // Último índice - validar integridad antes de construir resultado
            if (readIndex(index) >= 0 && readIndex(index) < safeCount) {
                // Stores the current selection, or null if nothing was picked, before searching
                // for gaps, so a skipped last question counts as unanswered.
                readAnswers(answers)[readIndex(index)] = readSelected(selected)
            }
            // indexOfFirst gives -1 when every answer is set, which leads to the finishing branch.
            val firstUnanswered = readAnswers(answers).take(safeCount).indexOfFirst { it == null }
            // When navigateToResult is false, the test finishes even with gaps. The default true
            // opens the pending-question dialog instead.
            if (firstUnanswered >= 0 && navigateToResult) {
                // Solo navegar a resultado si se solicita explícitamente
                writeFailedIndex(failedIndex, firstUnanswered)
                writeShowResult(showResult, true)
            } else {
                writeTestFinished(testFinished, true)

                // Marcar test como completado solo en modo examen
                if (readMode(mode) == "examen") {
                    val today = LocalDate.now()
                    // Exam completion is stored under today's day, month and year.
                    markTestAsCompletedEMT(context, today.dayOfMonth, today.monthValue, today.year)
                }
            }
        } else {
            // Validar integridad de datos antes de avanzar
            if (readIndex(index) >= 0 && readIndex(index) < safeCount) {
                readAnswers(answers)[readIndex(index)] = readSelected(selected)
            }
            // Moves forward one question after saving the current selection, then restores any
            // answer already stored for the new index.
            writeIndex(index, readIndex(index) + 1)
            writeSelected(selected, readAnswers(answers).getOrNull(readIndex(index)))
            writeFlag(showExplanation, false)
        }
    } catch (e: Exception) {
        // En caso de cualquier excepción, finalizar el test
        writeTestFinished(testFinished, true)
        // On any exception the test is still marked finished, and exam completion is still
        // recorded.
        if (readMode(mode) == "examen") {
            val today = LocalDate.now()
            markTestAsCompletedEMT(context, today.dayOfMonth, today.monthValue, today.year)
        }
    } finally {
        writeProcessing(processing, false)
    }
}

/**
 * Añade los índices de las preguntas fallidas a los ya guardados en SharedPreferences.
 */
private fun saveFailedQuestions(prefs: SharedPreferences, failedQuestions: MutableState<MutableList<Pair<EMTQuestion, Int>>>) {
    try {
        // Failed questions are stored under one key as comma-separated positions in emtQuestions.
        // A missing key reads as an empty string, which gives an empty set.
        val existingFailedStr = prefs.getString("failed_questions", "") ?: ""
        val existingFailedIndices = if (existingFailedStr.isNotEmpty()) {
            // A set is used, so a question failed several times is stored once. A non-numeric
            // entry makes toInt throw, and the catch below then leaves the stored value as it was.
            existingFailedStr.split(",").map { it.toInt() }.toMutableSet()
        } else {
            mutableSetOf()
        }

        // Agregar nuevas preguntas fallidas del test actual
        for (failedPair in readFailedQuestions(failedQuestions)) {
            val failedQuestion = failedPair.first
            // indexOf uses equals and returns the position in the full emtQuestions bank, not in a
            // topic-filtered list. Questions not found there are skipped.
            val questionIndex = emtQuestions.indexOf(failedQuestion)
            if (questionIndex != -1) {
                existingFailedIndices.add(questionIndex)
            }
        }

        // Guardar de vuelta en SharedPreferences
        val updatedFailedStr = existingFailedIndices.joinToString(",")
        // The core-ktx edit extension writes the merged list back under the same key.
        prefs.edit {
            putString("failed_questions", updatedFailedStr)
        }
    } catch (e: Exception) {
        // Los errores se ignoran
    }
}

/**
 * Finishes the test from the last question's button. It follows the last-question branch of
 * moveToNextQuestion, but always opens the dialog when a gap exists, and it also saves failed
 * questions when it finishes.
 */
private fun finalizeTest(
    count: Int,
    context: Context,
    processing: MutableState<Boolean>,
    answers: MutableState<MutableList<Int?>>,
    index: MutableState<Int>,
    selected: MutableState<Int?>,
    failedIndex: MutableState<Int?>,
    showResult: MutableState<Boolean>,
    testFinished: MutableState<Boolean>,
    mode: MutableState<String>,
    prefs: SharedPreferences,
    failedQuestions: MutableState<MutableList<Pair<EMTQuestion, Int>>>
) {
    // Same re-entry guard as moveToNextQuestion, so a double tap on the finish button runs only
    // once.
    if (readProcessing(processing)) return
    writeProcessing(processing, true)

    try {
        // Validaciones antes de finalizar
        val safeCount = count.coerceAtLeast(0)

        // Ajustar la lista de respuestas al número de preguntas
        if (readAnswers(answers).size > safeCount) {
            // Trims answers to count entries, as in moveToNextQuestion.
            writeAnswers(answers, readAnswers(answers).take(safeCount).toMutableList())
        } else if (readAnswers(answers).size < safeCount) {
            // Pads answers with nulls up to count entries, and these count as unanswered.
            val expanded = readAnswers(answers).toMutableList()
            while (expanded.size < safeCount) {
                expanded.add(null)
            }
            writeAnswers(answers, expanded)
        }

        // Guardar última respuesta con validación defensiva
        if (readIndex(index) >= 0 && readIndex(index) < safeCount) {
            // Saves the last question's selection before searching for gaps.
            readAnswers(answers)[readIndex(index)] = readSelected(selected)
        }

        // Buscar la primera pregunta sin responder
        val firstUnanswered = readAnswers(answers).take(count).indexOfFirst { it == null }

        // A gap opens the pending-question dialog with its index. The test stays open until the
        // user confirms or goes back.
        if (firstUnanswered >= 0) {
            writeFailedIndex(failedIndex, firstUnanswered)
            writeShowResult(showResult, true)
            writeProcessing(processing, false)
        } else {
            // No gaps: the test is marked finished. In exam mode it is also marked completed for
            // today, and the failed questions are merged into preferences.
            writeTestFinished(testFinished, true)

            // Marcar test como completado solo en modo examen
            if (readMode(mode) == "examen") {
                val today = LocalDate.now()
                markTestAsCompletedEMT(context, today.dayOfMonth, today.monthValue, today.year)
            }

            // Guardar preguntas fallidas
            saveFailedQuestions(prefs, failedQuestions)
        }

    } catch (e: Exception) {
        // En caso de cualquier excepción, finalizar el test
        writeTestFinished(testFinished, true)
        // Any exception still finishes the test and records exam completion.
        if (readMode(mode) == "examen") {
            val today = LocalDate.now()
            markTestAsCompletedEMT(context, today.dayOfMonth, today.monthValue, today.year)
        }
    } finally {
        writeProcessing(processing, false)
    }
}

/**
 * Handles a tap on option selectedIndex of question. A non-null selected acts as the lock for that
 * question, so only the first tap counts. The autoAdvance argument is not read here.
 */
private fun handleAnswer(
    correctIndex: Int,
    statsManager: UserStatsManager,
    wrongAnswersManager: WrongAnswersManager,
    question: EMTQuestion,
    scope: CoroutineScope,
    selected: MutableState<Int?>,
    processing: MutableState<Boolean>,
    mode: MutableState<String>,
    showExplanation: MutableState<Boolean>,
    wrongCount: MutableState<Int>,
    failedQuestions: MutableState<MutableList<Pair<EMTQuestion, Int>>>,
    prefs: SharedPreferences,
    lives: MutableState<Int>,
    showFailureMessage: MutableState<Boolean>,
    optionsKey: MutableState<Long>,
    index: MutableState<Int>,
    correctCount: MutableState<Int>,
    autoAdvancing: MutableState<Boolean>,
    answers: MutableState<MutableList<Int?>>,
    selectedIndex: Int,
    autoAdvance: Boolean
) {
    // Ignorar si ya hay respuesta o se está procesando
    if (readSelected(selected) != null || readProcessing(processing)) {
        // Returns without recording stats when the question is already answered or a navigation
        // call is running.
        return
    }

    // correctIndex is passed separately but equals question.correctIndex at the only call shown.
    val isCorrect = correctIndex == selectedIndex

    // Record the answer for user stats
    statsManager.recordQuestionAnswered(
        isCorrect = isCorrect,
        audienceMode = "EMT"
    )

    // Setting selected disables the options' clickable in EMTTestScreen and enables the Siguiente
    // button.
    writeSelected(selected, selectedIndex)
    // The explanation is shown only for a wrong answer in practice mode. Exam mode never shows it
    // during the test.
    writeFlag(showExplanation, !isCorrect && readMode(mode) == "practica")


    if (!isCorrect) {
        // A wrong answer is recorded three ways: it increments the counter, goes to the
        // wrong-answers manager, and is added to this run's failed list, which is then merged into
        // preferences right away.
        writeWrongCount(wrongCount, readWrongCount(wrongCount) + 1)

        // Add to wrong answers
        val wrongQuestion = WrongAnswerQuestion(
            id = "emt_${question.question.hashCode()}",
            question = question.question,
            options = question.options,
            correctAnswer = question.correctIndex,
            selectedAnswer = selectedIndex,
            testType = "EMT",
            explanation = question.explanation
        )
        // The id is built from the hash of the question text, so the same text always gives the
        // same id.
        wrongAnswersManager.addWrongAnswer(wrongQuestion)

        // Track failed questions
        readFailedQuestions(failedQuestions).add(question to selectedIndex)

        // Save failed questions to preferences
        saveFailedQuestions(prefs, failedQuestions)

        // In survival mode the lives counter goes up on each miss, and the restart button on the
        // result screen sets it back to 0.
        if (readMode(mode) == "supervivencia") {
            writeLives(lives, readLives(lives) + 1)
            writeShowFailureMessage(showFailureMessage, true)
            // After a 2000 ms pause, survival mode restarts from the first question. A fresh
            // optionsKey, taken from the current time in milliseconds, changes the key used for
            // the options. The given answers are cleared; wrong count and the failed list are kept.
            scope.launch {
                delay(2000)
                writeShowFailureMessage(showFailureMessage, false)
                // Reiniciar test con nuevas opciones
                writeOptionsKey(optionsKey, System.currentTimeMillis())
                writeIndex(index, 0)
                // The emptied answers list is padded with nulls again on the next
                // moveToNextQuestion call.
                writeAnswers(answers, mutableListOf())
                writeCorrectCount(correctCount, 0)
                writeSelected(selected, null)
                writeFlag(showExplanation, false)
                writeAutoAdvancing(autoAdvancing, false)
            }
        }
    } else {
        // In practice and exam modes a correct answer only increments the counter, and the user
        // moves on by hand.
        writeCorrectCount(correctCount, readCorrectCount(correctCount) + 1)
        // Solo auto-avanzar en modo supervivencia
        if (readMode(mode) == "supervivencia") {
            // Setting the flag restarts the LaunchedEffect keyed on it in EMTTestScreen, which
            // calls next() after 1000 ms.
            writeAutoAdvancing(autoAdvancing, true)
        }
    }
}


/**
 * Delegates to markTestAsCompleted with the same arguments.
 */
fun markTestAsCompletedEMT(context: Context, day: Int, month: Int, year: Int) = markTestAsCompleted(context, day, month, year)

/**
 * Test EMT: modos "practica", "examen" y "supervivencia", con todo el banco o solo las preguntas
 * del tema elegido.
 */
@Composable
fun EMTTestScreen(
    navController: NavController,
    isAIGenerated: Boolean = false,
    selectedTopic: String? = null,
    showBottomNav: Boolean = false,
    examMode: Boolean = false
) {
    val context = LocalContext.current
    // The same preferences file is used by saveFailedQuestions for the failed-questions key.
    val prefs = remember(context) { context.getSharedPreferences("emt_test_progress", Context.MODE_PRIVATE) }
    // Keyed on context, so the managers are rebuilt only when the context changes.
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    val scope = rememberCoroutineScope()

    // Same text the topics menu counts with, so a topic test holds exactly the counted questions.
    val questions = remember(selectedTopic) {
        // A null or blank topic uses the whole bank. Otherwise each question is matched on one
        // joined string: the text, a space, each option followed by a space, then the explanation.
        // Question "Q" with options "A" and "B" and explanation "E" gives "Q A B E".
        if (selectedTopic.isNullOrBlank()) emtQuestions else emtQuestions.filter { question ->
            TopicMappings.matchesTopic("${question.question} ${question.options.joinToString("") { "$it " }}${question.explanation}", selectedTopic)
        }
    }

    // An empty mode shows the start menu. examMode true starts straight in exam mode and skips the
    // menu.
    val mode = remember { mutableStateOf(if (examMode) "examen" else "") }
    val index = remember { mutableStateOf(0) }
    val selected = remember { mutableStateOf<Int?>(null) }
    val showExplanation = remember { mutableStateOf(false) }
    val correctCount = remember { mutableStateOf(0) }
    val wrongCount = remember { mutableStateOf(0) }
    val testFinished = remember { mutableStateOf(false) }
    val failedQuestions = remember { mutableStateOf(mutableListOf<Pair<EMTQuestion, Int>>()) }
    val processing = remember { mutableStateOf(false) }
    // Holds one entry per question, null while unanswered. It starts empty and is resized by the
    // navigation functions.
    val answers = remember { mutableStateOf(mutableListOf<Int?>()) }
    val lives = remember(calculation = SurvivalAttemptsInit)
    val showFailureMessage = remember { mutableStateOf(false) }
    val optionsKey = remember(calculation = OptionsKeyInit)
    val showResult = remember { mutableStateOf(false) }
    // The first unanswered question's index, written when the pending-question dialog is opened.
    val failedIndex = remember { mutableStateOf<Int?>(null) }
    val autoAdvancing = remember { mutableStateOf(false) }

    // Uses the default navigateToResult, so gaps on the last question open the dialog.
    fun next() = moveToNextQuestion(
        questions.size, context, processing, answers, index, selected, showExplanation,
        failedIndex, showResult, testFinished, mode
    )

    // Supervivencia: tras un acierto se pasa sola a la siguiente pregunta
    LaunchedEffect(readAutoAdvancing(autoAdvancing)) {
        // The effect restarts each time the flag changes, and does nothing when the flag is false.
        // If the flag turns false before the delay ends, Compose cancels the running effect, so
        // next() is not called.
        if (readAutoAdvancing(autoAdvancing)) {
            delay(1000)
            // Clearing the flag first lets the next correct answer flip the key again and relaunch
            // the effect.
            writeAutoAdvancing(autoAdvancing, false)
            next()
        }
    }

    // The lambda gives an integer percentage: 7 correct out of 10 gives 70. coerceAtLeast(1)
    // prevents division by zero for an empty topic.
    RecordTestCompleted(readTestFinished(testFinished)) { readCorrectCount(correctCount) * 100 / questions.size.coerceAtLeast(1) }

    // Start menu branch. The return stops the rest of the screen from composing until a mode is
    // chosen.
    if (readMode(mode).isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextButton(onClick = { navController.navigateUp() }, content = EmtTestBackLabel)
            Text(text = selectedTopic ?: "Test EMT", style = MaterialTheme.typography.titleLarge)
            Text(text = "${questions.size} preguntas")
            // Each button only sets mode. The recomposition that follows shows the first question.
            Button(onClick = { writeMode(mode, "practica") }, modifier = Modifier.fillMaxWidth(), content = EmtTestPracticeModeLabel)
            Button(onClick = { writeMode(mode, "examen") }, modifier = Modifier.fillMaxWidth()) { Text("Modo Examen") }
            Button(onClick = { writeMode(mode, "supervivencia") }, modifier = Modifier.fillMaxWidth()) { Text("Modo Supervivencia") }
        }
        return
    }

    // Result branch, shown once testFinished is true, in place of the question view.
    if (readTestFinished(testFinished)) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "¡Test finalizado!", style = MaterialTheme.typography.titleLarge)
            Text(text = "Aciertos: ${readCorrectCount(correctCount)}", color = Color(0xFF4CAF50))
            Text(text = "Fallos: ${readWrongCount(wrongCount)}", color = Color(0xFFF44336))
            for ((q, idx) in readFailedQuestions(failedQuestions)) {
                Text(q.question, fontWeight = FontWeight.SemiBold)
                // idx is the option index chosen on the wrong answer, so it indexes options
                // directly.
                Text("Tu respuesta: ${q.options[idx]}", color = Color(0xFFF44336))
                Text("Correcta: ${q.options[q.correctIndex]}", color = Color(0xFF4CAF50))
            }
            // Restart clears the index, selection, counters, lives, answers and failed list, but
            // keeps mode, so the same mode starts again.
            Button(onClick = {
                writeIndex(index, 0); writeSelected(selected, null); writeFlag(showExplanation, false)
                writeCorrectCount(correctCount, 0); writeWrongCount(wrongCount, 0); writeLives(lives, 0)
                writeAnswers(answers, mutableListOf()); writeFailedQuestions(failedQuestions, mutableListOf())
                writeTestFinished(testFinished, false)
            }, content = EmtTestRestartLabel)
            // popUpTo with inclusive removes the existing Home entry and everything above it
            // before Home is pushed again, so back does not return to this test.
            TextButton(onClick = {
                navController.navigate(Screen.Home.route) { popUpTo(Screen.Home.route) { inclusive = true } }
            }, content = EmtTestBackToStartLabel)
        }
        return
    }

    // An index outside the list, as with an empty topic, composes nothing more.
    val question = questions.getOrNull(readIndex(index)) ?: return
    // isLast switches the main button between Siguiente and finishing through finalizeTest.
    val isLast = readIndex(index) >= questions.size - 1

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TextButton(onClick = { navController.navigateUp() }, content = EmtTestVolverButtonLabel)
        Surface(shape = RoundedCornerShape(4.dp), color = MaterialTheme.colorScheme.primary, content = EmtTestTypeText)
        // The survival banner shows only in survival mode.
        if (readMode(mode) == "supervivencia") {
            Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFFF44336), content = EmtTestSurvivalBanner)
        }
        if (readAutoAdvancing(autoAdvancing)) {
            Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFF4CAF50), content = EmtTestAutoAdvanceText)
        }
        Text(text = "Pregunta ${readIndex(index) + 1} de ${questions.size}", color = MaterialTheme.colorScheme.primary)
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Text(text = question.question, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        }
        // A new optionsKey, written on a survival restart, makes Compose drop and recreate the
        // option composables inside this key block.
        key(readOptionsKey(optionsKey)) {
            question.options.forEachIndexed { i, option ->
                val answer = readSelected(selected)
                // El examen no muestra la corrección hasta el final
                val color = when {
                    // Colour rules: unanswered options are neutral. In exam mode only the chosen
                    // option is highlighted. Otherwise, with correct option 2 and a tap on 0,
                    // option 2 is green, option 0 is red and the rest are neutral.
                    answer == null -> MaterialTheme.colorScheme.surfaceVariant
                    readMode(mode) == "examen" -> if (answer == i) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                    i == question.correctIndex -> Color(0xFF4CAF50)
                    answer == i -> Color(0xFFF44336)
                    else -> MaterialTheme.colorScheme.surfaceVariant
                }
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = answer == null) {
                        // Passes i as the chosen index, with autoAdvance set to false.
                        handleAnswer(
                            question.correctIndex, statsManager, wrongAnswersManager, question, scope, selected,
                            processing, mode, showExplanation, wrongCount, failedQuestions, prefs, lives,
                            showFailureMessage, optionsKey, index, correctCount, autoAdvancing, answers, i, false
                        )
                    },
                    shape = MaterialTheme.shapes.medium,
                    color = color
                ) {
                    Text(option, modifier = Modifier.padding(16.dp))
                }
            }
        }
        // Set only by handleAnswer for a wrong answer in practice mode, and cleared on every move
        // between questions.
        if (readFlag(showExplanation)) {
            Text(text = "Explicación: ${question.explanation}", color = Color(0xFFF44336))
        }
        // Shown during the 2000 ms pause before a survival restart.
        if (readShowFailureMessage(showFailureMessage)) {
            Text(text = "❌ Has fallado. Vuelves a empezar", color = Color(0xFFF44336), fontWeight = FontWeight.Bold)
        }
        // Survival mode has no manual navigation, so it moves forward only through the
        // auto-advance effect.
        if (readMode(mode) != "supervivencia") {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(
                    onClick = { goToPreviousQuestion(index, answers, selected, showExplanation) },
                    enabled = readIndex(index) > 0,
                    content = EmtTestPreviousLabel
                )
                // Skipping stores the current selection, which may be null, and so can leave a gap
                // for the final check.
                TextButton(onClick = { next() }, content = EmtTestSkipQuestionLabel)
            }
            // Enabled only after the current question has an answer.
            Button(
                onClick = {
                    if (isLast) {
                        // On the last question finalizeTest runs instead of next(), so failed
                        // questions are also saved on finish.
                        finalizeTest(
                            questions.size, context, processing, answers, index, selected, failedIndex,
                            showResult, testFinished, mode, prefs, failedQuestions
                        )
                    } else next()
                },
                enabled = readSelected(selected) != null,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isLast) "Finalizar test" else "Siguiente")
            }
        }
    }

    if (readShowResult(showResult)) {
        // Falls back to index 0 if no pending index was stored.
        val pending = readPendingIndex(failedIndex) ?: 0
        // Confirming uses FinishTest. Declining closes the dialog, jumps to the pending question
        // and restores its stored answer, which is null for a gap.
        AlertDialog(
            onDismissRequest = { writeShowResult(showResult, false) },
            title = { Text("Pregunta pendiente") },
            text = { Text("La pregunta número ${pending + 1} está sin responder, ¿quieres terminar el test?") },
            confirmButton = {
                TextButton(onClick = FinishTest(context, showResult, testFinished, mode)) { Text("Sí") }
            },
            dismissButton = {
                TextButton(onClick = {
                    writeShowResult(showResult, false)
                    writeIndex(index, pending)
                    writeSelected(selected, readAnswers(answers).getOrNull(pending))
                    writeFlag(showExplanation, false)
                }) { Text("No") }
            }
        )
    }
}
