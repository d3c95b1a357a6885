/*
 * Runs the Igualdad quiz as one composable: a mode is chosen first, then the topic-filtered bank
 * is shuffled with the seed held in optionsKey and shown one question at a time until the summary.
 * Answers are stored by position in answeredQuestions, and answerAt, moveTo and next all read that
 * list to restore choices and find gaps. A first answer updates the counters and the stats
 * manager, and a wrong one also goes to the wrong-answers store; in supervivencia mode a wrong
 * answer restarts the test after a pause. Reaching the end with gaps opens a dialog that can jump
 * back or finish anyway.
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.FavoritesManager
import com.selnelio.testapp.data.TopicMappings
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.utils.TextToSpeechHelper
import java.time.LocalDate
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Test de Igualdad: todo el banco o, con selectedTopic, las preguntas de ese tema. Cada pregunta
 * puede marcarse como favorita. answeredQuestions guarda -1 en las preguntas sin responder.
 */
@Composable
fun IgualdadTestScreen(
    navController: NavController,
    selectedTopic: String? = null,
    isAIGenerated: Boolean = false,
    examMode: Boolean = false
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Managers and the speech helper are remembered per context, so recompositions reuse one
    // instance of each.
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    val favoritesManager = remember(context) { FavoritesManager(context) }
    val ttsHelper = remember(context) { TextToSpeechHelper(context) }
    // Ties the speech helper's cleanup to leaving the composition; TtsHelperDisposable supplies
    // the DisposableEffectResult.
    DisposableEffect(ttsHelper) { TtsHelperDisposable(ttsHelper) }

    // The mode strings compared below are examen, practica and supervivencia; null shows the
    // choice screen, and examMode skips it by starting in examen.
    val mode = remember { mutableStateOf<String?>(if (examMode) "examen" else null) }
    val currentQuestion = remember(CurrentQuestionInit)
    val answeredQuestions = remember(AnsweredQuestionsInit)
    val correctCount = remember(CorrectCountInit)
    val failCount = remember(FailCountInit)
    val favoriteStates = remember(FavoriteStatesInit)
    val finished = remember(FinishedInit)
    val optionsKey = remember(OptionsKeyInit)
    val pendingUnansweredIndex = remember(PendingUnansweredIndexInit)
    val showUnansweredDialog = remember(ShowUnansweredDialogInit)
    val survivalAttempts = remember(SurvivalAttemptsInit)
    val vozActiva = remember(VozActivaInit)
    val selectedOption = remember { mutableStateOf<Int?>(null) }
    val showExplanation = remember(ShowExplanationState)

    // A topic that no question matches gives an empty pool, so total is 0 and the finished branch
    // is shown at once.
    val pool = remember(selectedTopic) {
        if (selectedTopic == null) igualdadQuestions
        else igualdadQuestions.filter { TopicMappings.matchesTopic(it.question, selectedTopic) }
    }
    // Order of questions and options follows optionsKey, so a new key gives a new shuffle.
    val questions = remember(pool, optionsKey.value) {
        // One seeded Random drives both the question order and every option order, so the same key
        // rebuilds the same test on recomposition.
        val random = Random(optionsKey.value)
        pool.shuffled(random).map { q ->
            val order = q.options.indices.shuffled(random)
            // correctIndex is remapped to where the right option landed: options A,B,C,D with
            // correct 0 and order [2,0,3,1] become C,A,D,B, and order.indexOf(0) gives 1, A's new
            // slot.
            q.copy(options = order.map { q.options[it] }, correctIndex = order.indexOf(q.correctIndex))
        }
    }
    val total = questions.size

    // Returns null both for indexes past the end of the list and for the -1 padding, so the list
    // may be shorter than total.
    fun answerAt(index: Int): Int? = answeredQuestions.value.getOrNull(index)?.takeIf { it >= 0 }

    // A new time-based seed in optionsKey makes the questions block reshuffle; failCount,
    // survivalAttempts and mode are not reset here.
    fun restart() {
        optionsKey.value = System.currentTimeMillis()
        currentQuestion.value = 0
        answeredQuestions.value = emptyList()
        correctCount.value = 0
        selectedOption.value = null
        showExplanation.value = false
        finished.value = false
    }

    // Restores the saved answer of the target question, so revisiting it shows the earlier choice;
    // the explanation is hidden on every move.
    fun moveTo(index: Int) {
        currentQuestion.value = index
        selectedOption.value = answerAt(index)
        showExplanation.value = false
    }

    // On the last question, finishes only when every index has an answer; otherwise the first gap
    // is stored for the dialog. For example, total 3 with answers [1,-1] gives answerAt(1) null,
    // so the dialog names question 2.
    fun next() {
        if (currentQuestion.value < total - 1) {
            moveTo(currentQuestion.value + 1)
        } else {
            val firstUnanswered = (0 until total).firstOrNull { answerAt(it) == null }
            if (firstUnanswered != null) {
                pendingUnansweredIndex.value = firstUnanswered
                showUnansweredDialog.value = true
            } else {
                finished.value = true
            }
        }
    }

    // The score passed to RecordTestCompleted is an integer percentage; coerceAtLeast(1) avoids
    // dividing by zero on an empty pool, and 7 of 8 gives 700 / 8 = 87.
    RecordTestCompleted(finished.value) { correctCount.value * 100 / total.coerceAtLeast(1) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(selectedTopic ?: "Test de Igualdad") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Volver", tint = Color.White)
                    }
                },
                actions = {
                    if (mode.value != null && !finished.value && total > 0) {
                        // Indexing relies on the total > 0 check above. The id uses the question
                        // text's hash in the same form as the wrong-answer entries, so both stores
                        // key a question alike.
                        val q = questions[currentQuestion.value]
                        val questionId = "igualdad_${q.question.hashCode()}"
                        // A value toggled in favoriteStates wins; otherwise the stored favorite
                        // flag for the IGUALDAD type is read.
                        val isFav = favoriteStates.value[questionId] ?: favoritesManager.isFavorite(questionId, "IGUALDAD")
                        IconButton(
                            onClick = ToggleFavoriteAction(isFav, favoritesManager, questionId, q, favoriteStates)
                        ) { FavoriteIcon(isFav)() }
                        IconButton(onClick = ToggleVozActiva(vozActiva)) { VozIcon(vozActiva)() }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = primary, titleContentColor = Color.White)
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
            when {
                // TestModeChoice's callback sets the mode, which moves the screen into the
                // question branch.
                currentMode == null -> TestModeChoice { mode.value = it }

                finished.value || total == 0 -> {
                    // Keyed on Unit, this runs once each time the summary enters composition, and
                    // only examen mode marks today's date as completed.
                    LaunchedEffect(Unit) {
                        if (currentMode == "examen") {
                            val today = LocalDate.now()
                            markTestAsCompleted(context, today.dayOfMonth, today.monthValue, today.year)
                        }
                    }
                    Text("Test terminado", style = MaterialTheme.typography.titleLarge)
                    Text("Aciertos: ${correctCount.value} de $total")
                    Text("Fallos: ${failCount.value}")
                    // failCount is cleared here because restart() leaves it unchanged.
                    Button(onClick = { failCount.value = 0; restart() }) { Text("Reiniciar test") }
                    OutlinedButton(onClick = { navController.popBackStack() }) { Text("Volver") }
                }

                else -> {
                    val q = questions[currentQuestion.value]
                    // Re-keyed on the question and the voice toggle: any speech is stopped first,
                    // then the new question is read only while voice is on, so turning voice off
                    // silences it.
                    LaunchedEffect(currentQuestion.value, vozActiva.value) {
                        ttsHelper.stop()
                        if (vozActiva.value) ttsHelper.speak(q.question)
                    }
                    if (currentMode == "supervivencia") {
                        Text("Modo supervivencia · intentos: ${survivalAttempts.value}", color = error)
                    }
                    // Progress is index over total, so it never reaches full: question 8 of 8
                    // shows 7/8.
                    LinearProgressIndicator(progress = { currentQuestion.value.toFloat() / total }, modifier = Modifier.fillMaxWidth())
                    Text("Pregunta ${currentQuestion.value + 1} de $total")
                    Text(q.question, style = MaterialTheme.typography.titleMedium)
                    // A stored -1 is passed as no selection; reveal is false only in examen mode.
                    TestAnswerOptions(q.options, q.correctIndex, selectedOption.value?.takeIf { it >= 0 }, reveal = currentMode != "examen") { index ->
                        // Only the first answer to a question counts.
                        if (answerAt(currentQuestion.value) == null) {
                            val isCorrect = index == q.correctIndex
                            selectedOption.value = index
                            // Pads with -1 up to the current index before writing, since questions
                            // can be answered out of order: answering index 2 on an empty list
                            // gives [-1, -1, index].
                            answeredQuestions.value = answeredQuestions.value.toMutableList().apply {
                                while (size <= currentQuestion.value) add(-1)
                                set(currentQuestion.value, index)
                            }
                            statsManager.recordQuestionAnswered(isCorrect, "EMT")
                            // The explanation opens only in practica mode.
                            showExplanation.value = currentMode == "practica"
                            if (isCorrect) {
                                correctCount.value++
                            } else {
                                failCount.value++
                                wrongAnswersManager.addWrongAnswer(
                                    WrongAnswerQuestion(
                                        id = "igualdad_${q.question.hashCode()}",
                                        question = q.question,
                                        options = q.options,
                                        correctAnswer = q.correctIndex,
                                        selectedAnswer = index,
                                        testType = "IGUALDAD",
                                        explanation = q.explanation
                                    )
                                )
                                // Survival: one mistake and the test starts again with a new shuffle.
                                if (currentMode == "supervivencia") {
                                    // The answer stays locked during the 2-second pause because
                                    // answerAt is already set; the coroutine runs in the
                                    // composition's scope, so leaving the screen cancels the
                                    // pending restart.
                                    scope.launch {
                                        delay(2000)
                                        survivalAttempts.value++
                                        restart()
                                    }
                                }
                            }
                        }
                    }
                    if (showExplanation.value) {
                        Text(q.explanation, style = MaterialTheme.typography.bodyMedium)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Anterior is disabled on the first question, so moveTo never receives -1.
                        OutlinedButton(
                            onClick = { moveTo(currentQuestion.value - 1) },
                            enabled = currentQuestion.value > 0
                        ) { Text("Anterior") }
                        // Finalizar on the last question runs the same next(), which then checks
                        // for gaps.
                        Button(onClick = { next() }) {
                            Text(if (currentQuestion.value == total - 1) "Finalizar" else "Siguiente")
                        }
                    }
                }
            }
        }
    }

    // Going to the question jumps back to the stored gap; Terminar finishes with gaps left, and
    // unanswered questions raise neither correctCount nor failCount.
    if (showUnansweredDialog.value) {
        AlertDialog(
            onDismissRequest = ResetQuestionState(pendingUnansweredIndex, currentQuestion, answeredQuestions, selectedOption, showExplanation, showUnansweredDialog),
            title = { Text("Preguntas sin responder") },
            text = { Text("La pregunta ${(pendingUnansweredIndex.value ?: 0) + 1} está sin responder.") },
            confirmButton = {
                TextButton(
                    onClick = JumpToUnansweredQuestion(pendingUnansweredIndex, currentQuestion, answeredQuestions, selectedOption, showExplanation, showUnansweredDialog)
                ) { Text("Ir a la pregunta") }
            },
            dismissButton = {
                TextButton(onClick = { showUnansweredDialog.value = false; finished.value = true }) { Text("Terminar") }
            }
        )
    }
}
