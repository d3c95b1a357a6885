/*
 * Runs a CAP passengers test as one composable that moves through three stages held in remembered
 * state: choosing a mode, choosing a question count, then answering. The question list is a
 * shuffled draw from the CAP bank, optionally narrowed to one category, and is redrawn when the
 * count or the survival attempt number changes. Each first answer updates the running counts and
 * the user stats, and a wrong one is also saved to the wrong answers. The mode string decides
 * whether the explanation shows, whether a correct answer auto-advances and whether a wrong one
 * restarts the run. Reaching the end shows a summary; exam mode also marks today as done.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.warning
import java.time.LocalDate
import kotlinx.coroutines.delay

/**
 * Test CAP: se elige modo y número de preguntas; selectedTopic limita el banco a una categoría.
 * currentQuestion == total marca el test como terminado.
 */
@Composable
fun CAPTestScreen(
    onNavigateBack: () -> Unit,
    showBottomNav: Boolean = false,
    selectedTopic: String? = null,
    examMode: Boolean = false
) {
    val context = LocalContext.current
    // Keyed on the context, so the managers are built once per screen rather than on each
    // recomposition.
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }

    // Maps a question's position in the drawn list to the chosen option index; a missing key means
    // that position is unanswered, which the dialog below counts.
    val answeredMap = remember { mutableStateMapOf<Int, Int>() }
    // The mode strings used here are "examen", "practica" and "supervivencia"; null shows the mode
    // chooser, and examMode skips it by starting in exam mode.
    val mode = remember { mutableStateOf<String?>(if (examMode) "examen" else null) }
    // Null until the user picks 10, 20 or 30; it is an upper bound on the test length, not the
    // length itself.
    val questionCount = remember { mutableStateOf<Int?>(null) }
    val currentQuestion = remember(CurrentQuestionInit)
    val correctCount = remember(CorrectCountInit)
    val failCount = remember(FailCountInit)
    // Option index chosen for the current question; while it is set, further taps on options are
    // ignored.
    val selectedOption = remember { mutableStateOf<Int?>(null) }
    val showExplanation = remember(ShowExplanationState)
    val isAutoAdvancing = remember { mutableStateOf(false) }
    // Counts survival restarts and keys the question draw, so each restart reshuffles.
    val survivalAttempts = remember(SurvivalAttemptsInit)
    // True for the 2 s after a wrong survival answer; during that time answers are ignored.
    val showFailureMessage = remember { mutableStateOf(false) }
    val showUnansweredDialog = remember(ShowUnansweredDialogInit)

    // A null topic keeps the whole bank; otherwise the category must equal the topic exactly.
    val pool = remember(selectedTopic) {
        Questions.questions.filter { selectedTopic == null || it.categoria == selectedTopic }
    }
    // A new draw for every chosen count and after every survival restart.
    val questions = remember(questionCount.value, survivalAttempts.value) {
        // take stops at the pool size: choosing 20 from a 10-question pool gives 10, and a null
        // count gives an empty list.
        pool.shuffled().take(questionCount.value ?: 0)
    }
    // This is the real test length, and it is used everywhere instead of the chosen count.
    val total = questions.size
    // Rebuilt on every composition from the current state holders and total, so it always acts on
    // the latest draw.
    val nextQuestion = NextQuestionAction(total, answeredMap, currentQuestion, selectedOption, showExplanation, showUnansweredDialog)

    // Survival: a correct answer moves on by itself, a wrong one starts again from the first question.
    LaunchedEffect(isAutoAdvancing.value) {
        // The flag is cleared before advancing so the banner goes away and the next correct answer
        // can raise it again.
        if (isAutoAdvancing.value) {
            delay(1000)
            isAutoAdvancing.value = false
            nextQuestion()
        }
    }
    LaunchedEffect(showFailureMessage.value) {
        if (showFailureMessage.value) {
            delay(2000)
            // Changing this key makes the questions remember block draw a fresh shuffle before the
            // run starts again at position 0.
            survivalAttempts.value++
            answeredMap.clear()
            currentQuestion.value = 0
            correctCount.value = 0
            selectedOption.value = null
            showExplanation.value = false
            showFailureMessage.value = false
        }
    }

    // The score is an integer percentage: 7 of 10 gives 70 and 2 of 3 gives 66. With an empty draw
    // the divisor is forced to 1, so 0 of 0 gives 0 instead of dividing by zero.
    RecordTestCompleted(questionCount.value != null && currentQuestion.value >= total) { correctCount.value * 100 / total.coerceAtLeast(1) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(selectedTopic ?: "Test CAP") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val currentMode = mode.value
            // Branch order matters: the finished check comes before the question branch, so
            // indexing questions below never runs past the end.
            when {
                currentMode == null -> {
                    TestModeChoice { mode.value = it }
                    Button(onClick = onNavigateBack, content = CapTestScreenTexts.backLabel)
                }

                questionCount.value == null -> {
                    Text("¿Cuántas preguntas?", style = MaterialTheme.typography.titleLarge)
                    Button(onClick = { questionCount.value = 10 }, content = CapTestScreenTexts.tenQuestionsLabel)
                    Button(onClick = { questionCount.value = 20 }, content = CapTestScreenTexts.twentyQuestionsLabel)
                    Button(onClick = { questionCount.value = 30 }, content = CapTestScreenTexts.thirtyQuestionsLabel)
                    TextButton(
                        onClick = ResetSurvivalState(answeredMap, mode, questionCount, currentQuestion, correctCount, failCount, selectedOption, showExplanation, isAutoAdvancing, survivalAttempts, showFailureMessage),
                        content = CapTestScreenTexts.backToStartLabel
                    )
                }

                // Using >= also covers an empty draw: with total 0 the test is finished as soon as
                // a count is chosen.
                currentQuestion.value >= total -> {
                    // Keyed on Unit, this runs once each time the finished branch enters
                    // composition; only exam runs mark today, passed as day, month and year.
                    LaunchedEffect(Unit) {
                        if (currentMode == "examen") {
                            val today = LocalDate.now()
                            markTestAsCompleted(context, today.dayOfMonth, today.monthValue, today.year)
                        }
                    }
                    Text("Test terminado", style = MaterialTheme.typography.titleLarge)
                    Text("Aciertos: ${correctCount.value} de $total")
                    Text("Fallos: ${failCount.value}")
                    // Restarting keeps the mode, count and attempt number, so the same drawn
                    // questions come back in the same order.
                    Button(
                        onClick = {
                            answeredMap.clear()
                            currentQuestion.value = 0
                            correctCount.value = 0
                            failCount.value = 0
                            selectedOption.value = null
                            showExplanation.value = false
                        },
                        content = CapTestScreenTexts.restartTestLabel
                    )
                    TextButton(
                        onClick = ResetSurvivalState(answeredMap, mode, questionCount, currentQuestion, correctCount, failCount, selectedOption, showExplanation, isAutoAdvancing, survivalAttempts, showFailureMessage),
                        content = CapTestScreenTexts.backToStartLabel
                    )
                    Button(onClick = onNavigateBack, content = CapTestScreenTexts.backLabel)
                }

                else -> {
                    // This index is in range because the branch above catches currentQuestion >=
                    // total.
                    val q = questions[currentQuestion.value]
                    // Sorting the keys fixes the option order regardless of map order, so the
                    // index of the correct key is stable: with keys A to D, "C" gives 2. A correct
                    // key that is not among the options gives -1, which matches no option.
                    val keys = q.opciones.keys.sorted()
                    val options = keys.map { q.opciones.getValue(it) }
                    val correctIndex = keys.indexOf(q.respuesta_correcta)

                    Surface(color = primary, content = CapTestScreenTexts.testTypeBanner)
                    if (currentMode == "supervivencia") {
                        Surface(color = error, content = CapTestScreenTexts.survivalModeBanner)
                    }
                    if (isAutoAdvancing.value) {
                        Surface(color = warning, content = CapTestScreenTexts.autoAdvanceBanner)
                    }
                    LinearProgressIndicator(progress = ProgressFraction(total, currentQuestion), modifier = Modifier.fillMaxWidth())
                    // Positions are 0-based internally and shown 1-based.
                    Text("Pregunta ${currentQuestion.value + 1} de $total")
                    Text(q.pregunta, style = MaterialTheme.typography.titleMedium)
                    TestAnswerOptions(options, correctIndex, selectedOption.value, reveal = currentMode != "examen") { index ->
                        // Only the first answer to a question counts.
                        if (selectedOption.value == null && !showFailureMessage.value) {
                            val isCorrect = index == correctIndex
                            selectedOption.value = index
                            answeredMap[currentQuestion.value] = index
                            statsManager.recordQuestionAnswered(isCorrect, "EMT")
                            // The explanation opens only after a wrong answer in practice mode; in
                            // other modes it stays hidden.
                            showExplanation.value = !isCorrect && currentMode == "practica"
                            if (isCorrect) {
                                correctCount.value++
                                if (currentMode == "supervivencia") isAutoAdvancing.value = true
                            } else {
                                // A wrong answer is saved with the id "cap_" plus the question id,
                                // for example "cap_3", together with the option texts in
                                // sorted-key order and both indexes.
                                failCount.value++
                                wrongAnswersManager.addWrongAnswer(
                                    WrongAnswerQuestion(
                                        id = "cap_${q.id}",
                                        question = q.pregunta,
                                        options = options,
                                        correctAnswer = correctIndex,
                                        selectedAnswer = index,
                                        testType = "CAP",
                                        explanation = q.explicacion
                                    )
                                )
                                // Starts the 2 s failure effect above, which resets the run.
                                if (currentMode == "supervivencia") showFailureMessage.value = true
                            }
                        }
                    }
                    if (showFailureMessage.value) {
                        Text("¡Has fallado! El test vuelve a empezar.", color = error)
                    }
                    if (showExplanation.value) {
                        // A question without an explanation shows nothing here.
                        q.explicacion?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Disabled on the first question, so the position cannot go below 0.
                        OutlinedButton(
                            onClick = PreviousQuestionAction(answeredMap, currentQuestion, selectedOption, showExplanation),
                            enabled = currentQuestion.value > 0
                        ) { Text("Anterior") }
                        Button(onClick = nextQuestion) { NextButtonLabel(total, currentQuestion)(this) }
                    }
                    // Skip runs the same action as the next button without choosing an option.
                    TextButton(onClick = nextQuestion, content = CapTestScreenTexts.skipQuestionLabel)
                }
            }
        }
    }

    // The message counts positions with no entry in answeredMap: with 10 questions and answers at
    // positions 0 to 6, it reports 3.
    if (showUnansweredDialog.value) {
        // Dismissing outside the dialog does the same as "Seguir".
        AlertDialog(
            onDismissRequest = HideUnansweredDialogAction(showUnansweredDialog),
            title = { Text("Preguntas sin responder") },
            text = { Text("Quedan ${(0 until total).count { answeredMap[it] == null }} preguntas sin responder. ¿Terminar el test?") },
            confirmButton = {
                TextButton(onClick = DismissUnansweredDialogAction(total, showUnansweredDialog, currentQuestion)) { Text("Terminar") }
            },
            dismissButton = {
                TextButton(onClick = HideUnansweredDialogAction(showUnansweredDialog)) { Text("Seguir") }
            }
        )
    }
}
