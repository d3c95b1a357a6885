/*
 * Drives the Metro multiple-choice quizzes: a mode screen picks practice over the whole bank or an
 * exam of 30, then questions are drawn and their options reordered from seeds held in state,
 * answered one by one, and summarised on a results screen. Each answer passes through
 * handleAnswer, which records stats and wrong answers and writes the choice into a list indexed by
 * question position. That list drives the score, the unanswered-question dialog and the review of
 * mistakes. The voice controls reuse the same moveNext and showFinished actions as the on-screen
 * buttons. Thin public screens bind a title and a bank, and the topic screens group and filter the
 * combined Metro banks by categoria.
 */
package com.selnelio.testapp.ui.components

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.MetroLinesQuestions
import com.selnelio.testapp.data.MetroQuestions
import com.selnelio.testapp.data.PrlQuestions
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.utils.TextToSpeechHelper
import com.selnelio.testapp.voice.VoiceSettingsManager
import java.time.LocalDate
import kotlin.random.Random

/** One Metro question as shown: its options in screen order and the correct one's position. */
internal data class MetroDisplayQuestion(
    val question: String,
    val options: List<String>,
    val correctIndex: Int,
    val explanation: String?,
    val id: Int
)

/**
 * Named setters and a reader for the quiz state holders; handleAnswer and moveNext write through
 * them instead of assigning value directly.
 */
internal fun MutableState<Int?>.writeQuestionCount(value: Int?) { this.value = value }
internal fun MutableIntState.writeCurrentQuestionIndex(value: Int) { intValue = value }
internal fun MutableState<Int?>.writeSelectedOption(value: Int?) { this.value = value }
internal fun MutableState<Boolean>.writeShowExplanation(value: Boolean) { this.value = value }
internal fun MutableState<Boolean>.writeFinished(value: Boolean) { this.value = value }
internal fun MutableState<Boolean>.writeShowUnansweredDialog(value: Boolean) { this.value = value }
internal fun MutableState<Int?>.writePendingUnansweredIndex(value: Int?) { this.value = value }
internal fun MutableState<List<Int>>.writeAnsweredQuestions(value: List<Int>) { this.value = value }
internal fun MutableIntState.writeTestSeed(value: Int) { intValue = value }
internal fun MutableState<Long>.writeOptionsKey(value: Long) { this.value = value }
internal fun MutableState<Boolean>.readVozActiva(): Boolean = value

/** The Metro blocks the topics menu lists: each bank's categoria is one block. */
private val metroTopicQuestions: List<Question> by lazy {
    // Built once on first use from the general, lines and PRL banks in that order; the topics menu
    // counts this same list and the topic test filters it.
    MetroQuestions.questions + MetroLinesQuestions.questions + PrlQuestions.questions
}

/**
 * Records one answer of a Metro quiz: stats under "METRO", a wrong answer in the Metro list, and
 * the choice in answeredQuestions at the current question's position.
 */
internal fun handleAnswer(
    question: MetroDisplayQuestion,
    totalCount: Int,
    statsManager: UserStatsManager,
    wrongAnswersManager: WrongAnswersManager,
    examMode: Boolean,
    selectedOptionState: MutableState<Int?>,
    isProcessingState: MutableState<Boolean>,
    answeredQuestionsState: MutableState<List<Int>>,
    currentQuestionIndexState: MutableIntState,
    showExplanationState: MutableState<Boolean>,
    selectedIndex: Int,
    fromVoice: Boolean
) {
    // Only the first answer per question counts.
    if (selectedOptionState.value != null || isProcessingState.value) return
    // Compares against the display position, so correctness still holds after the options were
    // reordered.
    val isCorrect = selectedIndex == question.correctIndex
    statsManager.recordQuestionAnswered(isCorrect = isCorrect, audienceMode = "METRO")
    // Setting the selection locks the option rows and, through the guard above, turns any later
    // tap or voice answer for this question into a no-op.
    selectedOptionState.writeSelectedOption(selectedIndex)
    // Keeps the answers before the current position and appends this one, dropping any entries
    // after it; e.g. answers [2, 0] at index 2 with choice 3 become [2, 0, 3].
    answeredQuestionsState.writeAnsweredQuestions(
        answeredQuestionsState.value.take(currentQuestionIndexState.intValue) + selectedIndex
    )
    // El examen no muestra la corrección hasta el final
    showExplanationState.writeShowExplanation(!examMode)
    // The saved wrong answer keeps the reordered options together with the matching correct index,
    // so the stored options and indices agree with each other.
    if (!isCorrect) {
        wrongAnswersManager.addWrongAnswer(
            WrongAnswerQuestion(
                id = "metro_${question.id}",
                question = question.question,
                options = question.options,
                correctAnswer = question.correctIndex,
                selectedAnswer = selectedIndex,
                testType = "METRO",
                explanation = question.explanation
            )
        )
    }
}

/** Options in an order drawn from random, so the right answer is not always the first key. */
private fun Question.toMetroDisplayQuestion(random: Random): MetroDisplayQuestion {
    // Sorting first makes the order depend only on the random seed, not on the map's iteration
    // order; e.g. keys a–d shuffled to c, a, d, b with answer a give correctIndex 1.
    val keys = opciones.keys.sorted().shuffled(random)
    return MetroDisplayQuestion(pregunta, keys.map { opciones.getValue(it) }, keys.indexOf(respuesta_correcta), explicacion, id)
}

/**
 * Shared frame for the Metro screens here: a top bar whose back arrow pops the back stack, and the
 * content in a column inset by the scaffold padding.
 */
@Composable
private fun MetroScaffold(navController: NavController, content: @Composable () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { EmtModeTitle(false)() },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) { content() }
    }
}

/**
 * A Metro quiz over one bank: practice (every question, with explanations) or exam (30 questions,
 * corrected at the end).
 */
@Composable
private fun MetroQuizScreen(navController: NavController, title: String, bank: List<Question>) {
    val context = LocalContext.current
    // Managers and the speech helper are kept per context; the voice settings are set up on each
    // composition and their voice-answering flag is observed as state.
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    val ttsHelper = remember(context) { TextToSpeechHelper(context) }
    VoiceSettingsManager.ensureInitialized(context)
    val voiceAnsweringEnabled by VoiceSettingsManager.voiceAnsweringEnabled.collectAsState()

    // Chosen on the mode screen and passed to handleAnswer; in exam mode explanations and correct
    // colours are withheld until the results.
    val examMode = remember { mutableStateOf(false) }
    val questionCount = remember { mutableStateOf<Int?>(null) }
    val currentIndex = remember(calculation = CurrentQuestionIndexInitializer)
    val selectedOption = remember { mutableStateOf<Int?>(null) }
    val showExplanation = remember { mutableStateOf(false) }
    val finished = remember { mutableStateOf(false) }
    val showUnansweredDialog = remember { mutableStateOf(false) }
    val pendingUnansweredIndex = remember { mutableStateOf<Int?>(null) }
    val answeredQuestions = remember(calculation = AnsweredQuestionsInitializer)
    val testSeed = remember { mutableIntStateOf(Random.nextInt()) }
    // Mixed with each question id to seed that question's option order, and also used as the key
    // that recreates the option rows.
    val optionsKey = remember { mutableStateOf(System.currentTimeMillis()) }
    val isProcessing = remember { mutableStateOf(false) }
    val vozActiva = remember(calculation = VozActivaState)
    // Restarts the timer whenever a new seed or question count is set, which is when a new run
    // begins.
    val startedAt = remember(testSeed.intValue, questionCount.value) { System.currentTimeMillis() }

    // Built on each composition from the current mode and state holders; the "Repetir" button runs
    // it.
    val reset = MetroQuizResetAction(
        ttsHelper, examMode.value, questionCount, currentIndex, selectedOption, showExplanation, finished,
        showUnansweredDialog, pendingUnansweredIndex, answeredQuestions, testSeed, optionsKey
    )
    // Used by "Terminar", the dialog's confirm button, the last step of moveNext and the voice
    // controls.
    val showFinished = MetroQuizShowFinishedAction(showUnansweredDialog, finished)

    val count = questionCount.value
    // No count means no mode has been chosen yet; show the mode choice and stop.
    if (count == null) {
        MetroScaffold(navController) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = "${bank.size} preguntas")
                Button(onClick = { examMode.value = false; questionCount.writeQuestionCount(bank.size) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Modo Práctica")
                }
                // The count is fixed at 30; take below yields fewer questions when the bank is
                // smaller.
                Button(onClick = { examMode.value = true; questionCount.writeQuestionCount(30) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Modo Examen (30 preguntas)")
                }
            }
        }
        return
    }

    // Question order comes from testSeed and each question's option order from optionsKey plus its
    // id, so recomposition keeps both stable and only a new seed, count or key redraws them.
    val questions = remember(bank, testSeed.intValue, count, optionsKey.value) {
        val random = Random(testSeed.intValue)
        bank.shuffled(random).take(count).map { it.toMetroDisplayQuestion(Random(optionsKey.value + it.id)) }
    }
    val answers = answeredQuestions.value
    // Counts positions that exist in the current list and match its correct index; unanswered
    // positions count as neither right nor wrong.
    val correct = answers.indices.count { it < questions.size && answers[it] == questions[it].correctIndex }

    if (finished.value) {
        // Runs once per entry into the results screen: stops any speech, records the score and the
        // seconds taken, and marks today as done.
        LaunchedEffect(Unit) {
            ttsHelper.stop()
            // coerceAtLeast(1) keeps an empty list from dividing by zero; e.g. 24 correct of 30
            // records 2400 / 30 = 80.
            statsManager.recordTestCompleted(correct * 100 / questions.size.coerceAtLeast(1), (System.currentTimeMillis() - startedAt) / 1000L)
            // Each Metro quiz is one of the study plan's days (MetroTest, MetroRpl, MetroLines): finishing it ticks today.
            LocalDate.now().let { markTestAsCompleted(context, it.dayOfMonth, it.monthValue, it.year) }
        }
        MetroScaffold(navController) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "¡Test finalizado!", style = MaterialTheme.typography.titleLarge)
                Text(text = "Aciertos: $correct", color = Color(0xFF4CAF50))
                // Fallos counts answered but wrong questions; unanswered ones get their own line
                // below.
                Text(text = "Fallos: ${answers.size - correct}", color = Color(0xFFF44336))
                if (answers.size < questions.size) Text(text = "Sin responder: ${questions.size - answers.size}")
                Text(text = "Puntuación: ${correct * 100 / questions.size.coerceAtLeast(1)}%", style = MaterialTheme.typography.bodyLarge)
                // Lists each answered question that was wrong, with the chosen and correct option
                // texts taken from the reordered options.
                answers.forEachIndexed { i, answer ->
                    val q = questions.getOrNull(i)
                    if (q != null && answer != q.correctIndex) {
                        Text(q.question, fontWeight = FontWeight.SemiBold)
                        Text("Tu respuesta: ${q.options[answer]}", color = Color(0xFFF44336))
                        Text("Correcta: ${q.options[q.correctIndex]}", color = Color(0xFF4CAF50))
                    }
                }
                Button(onClick = reset) { Text("Repetir") }
                TextButton(onClick = {
                    navController.navigate(Screen.Home.route) { popUpTo(Screen.Home.route) { inclusive = true } }
                }) { Text("Volver al inicio") }
            }
        }
        return
    }

    val index = currentIndex.intValue
    // Renders nothing when the index is past the list, which includes an empty topic bank.
    val question = questions.getOrNull(index) ?: return
    val isLast = index >= questions.size - 1
    // Shared by the next button and the voice controls. Advancing restores any answer already
    // stored for the next position, so that question stays locked. On the last question it either
    // finishes or, when answers are missing, opens the unanswered dialog.
    val moveNext = {
        if (!isLast) {
            currentIndex.writeCurrentQuestionIndex(index + 1)
            selectedOption.writeSelectedOption(answers.getOrNull(index + 1))
            showExplanation.writeShowExplanation(false)
        } else if (answers.size < questions.size) {
            // answers.size is taken as the first unanswered position.
            pendingUnansweredIndex.writePendingUnansweredIndex(answers.size)
            showUnansweredDialog.writeShowUnansweredDialog(true)
        } else {
            showFinished()
        }
    }

    // Restarts on each new question or voice setting change: stops current speech, then reads the
    // question aloud only when voice is on and voice answering is off.
    LaunchedEffect(index, vozActiva.readVozActiva(), voiceAnsweringEnabled) {
        ttsHelper.stop()
        if (vozActiva.readVozActiva() && !voiceAnsweringEnabled) ttsHelper.speak(question.question)
    }

    MetroScaffold(navController) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = if (examMode.value) "$title · Examen" else title, style = MaterialTheme.typography.titleMedium)
                // Ending early asks for confirmation when answers are missing, the same check the
                // last question makes.
                TextButton(onClick = {
                    if (answers.size < questions.size) {
                        pendingUnansweredIndex.writePendingUnansweredIndex(answers.size)
                        showUnansweredDialog.writeShowUnansweredDialog(true)
                    } else showFinished()
                }) { Text("Terminar") }
            }
            Text(text = "Pregunta ${index + 1} de ${questions.size}", color = MaterialTheme.colorScheme.primary)
            ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = question.question, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
            }
            // A new optionsKey drops and recreates the option rows instead of reusing their state.
            key(optionsKey.value) {
                question.options.forEachIndexed { i, option ->
                    val answer = selectedOption.value
                    // Neutral until answered; the exam highlights just the choice, while practice
                    // shows the correct option green and a wrong choice red.
                    val color = when {
                        answer == null -> MaterialTheme.colorScheme.surfaceVariant
                        examMode.value -> if (answer == i) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                        i == question.correctIndex -> Color(0xFF4CAF50)
                        answer == i -> Color(0xFFF44336)
                        else -> MaterialTheme.colorScheme.surfaceVariant
                    }
                    // Each option stays enabled only while no option is selected for this
                    // question.
                    Surface(
                        onClick = MetroQuizHandleAnswerAction(
                            i, question, questions.size, statsManager, wrongAnswersManager, examMode.value,
                            selectedOption, isProcessing, answeredQuestions, currentIndex, showExplanation
                        ),
                        enabled = answer == null,
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = color
                    ) { MetroQuizOptionText(option)() }
                }
            }
            // Shown only in practice, since handleAnswer sets showExplanation to false in exam
            // mode, and only when the question has an explanation.
            if (showExplanation.value && question.explanation != null) {
                Text(text = "Explicación: ${question.explanation}", fontWeight = FontWeight.SemiBold)
            }
            // Enabled only after an answer; on the last question it goes through the same
            // unanswered check as "Terminar".
            Button(onClick = moveNext, enabled = selectedOption.value != null, modifier = Modifier.fillMaxWidth()) {
                Text(if (isLast) "Finalizar test" else "Siguiente pregunta")
            }
            // Voice answers go straight to handleAnswer, so the same first-answer guard and
            // recording apply as for taps.
            VoiceHandsFreeControls(
                ttsHelper,
                question.question,
                question.options,
                question.correctIndex,
                explanation = question.explanation,
                onSubmitAnswer = { i ->
                    handleAnswer(
                        question, questions.size, statsManager, wrongAnswersManager, examMode.value, selectedOption,
                        isProcessing, answeredQuestions, currentIndex, showExplanation, i, true
                    )
                },
                onMoveNext = moveNext,
                onFinish = showFinished,
                toggleContent = { enabled, onToggle -> MetroToggleRowContent(vozActiva)(enabled, onToggle) }
            )
        }
    }

    // The dialog offers finishing anyway or jumping to the pending question; the number shown is
    // 1-based, so index 4 reads as question 5.
    if (showUnansweredDialog.value) {
        AlertDialog(
            onDismissRequest = HideUnansweredDialogAction(showUnansweredDialog),
            title = { Text("Pregunta pendiente") },
            text = { Text("La pregunta número ${(pendingUnansweredIndex.value ?: 0) + 1} está sin responder, ¿quieres terminar el test?") },
            confirmButton = { TextButton(onClick = showFinished) { Text("Terminar") } },
            dismissButton = {
                TextButton(onClick = JumpToUnansweredQuestion(
                    pendingUnansweredIndex, currentIndex, answeredQuestions, selectedOption, showExplanation, showUnansweredDialog
                )) { Text("Ir a la pregunta") }
            }
        )
    }
}

/** Test Metro: the general Metro bank. */
@Composable
fun MetroTestScreen(navController: NavController) = MetroQuizScreen(navController, "Test Metro", MetroQuestions.questions)

/** Test PRL: prevención de riesgos laborales. */
@Composable
fun MetroRplScreen(navController: NavController) = MetroQuizScreen(navController, "Test PRL", PrlQuestions.questions)

/** Test de líneas: red, líneas y paradas. */
@Composable
fun MetroLinesScreen(navController: NavController) = MetroQuizScreen(navController, "Líneas Metro", MetroLinesQuestions.questions)

/** A topic test holds only the questions of its block (their categoria). */
@Composable
fun MetroTopicTestScreen(navController: NavController, topic: String?) {
    // Filters the combined Metro list by exact categoria; a topic matching none gives an empty
    // bank and so an empty quiz, and a missing topic also gets a generic title.
    val bank = remember(topic) { metroTopicQuestions.filter { it.categoria == topic } }
    MetroQuizScreen(navController, topic ?: "Test por temas", bank)
}

/** The Metro blocks, each with its question count, each opening its topic test. */
@Composable
fun MetroTopicsMenuScreen(navController: NavController) {
    // groupingBy keeps first-appearance order, so blocks are listed in the order they first occur
    // across the general, lines and PRL banks.
    val topics = remember { metroTopicQuestions.groupingBy { it.categoria }.eachCount().toList() }
    MetroScaffold(navController) {
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { Text(text = "Test por temas", style = MaterialTheme.typography.titleLarge) }
            items(topics) { (topic, count) ->
                Card(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Uri.encode keeps a topic containing spaces or slashes as a single route
                        // segment.
                        navController.navigate(Screen.MetroTopicTest.route + "/" + Uri.encode(topic))
                    }
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = topic, fontWeight = FontWeight.Bold)
                        Text(text = "$count preguntas", color = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
}

/** Aprender líneas y paradas: one card a question of the lines bank, its answer shown on demand. */
@Composable
fun MetroLinesLearnScreen(navController: NavController) {
    val cards = MetroLinesQuestions.questions
    val index = remember { mutableIntStateOf(0) }
    val revealed = remember { mutableStateOf(false) }
    // Reads the current card straight from the lines bank; the wrapping below keeps the index
    // within it.
    val card = cards[index.intValue]
    MetroScaffold(navController) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = "Aprender líneas y paradas", style = MaterialTheme.typography.titleLarge)
            Text(text = "Tarjeta ${index.intValue + 1} de ${cards.size} · ${card.categoria}", color = MaterialTheme.colorScheme.primary)
            ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                Text(text = card.pregunta, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
            }
            // The answer shown is the text of the correct option key, plus its explanation when
            // there is one.
            if (revealed.value) {
                Text(text = card.opciones.getValue(card.respuesta_correcta), color = Color(0xFF4CAF50), fontWeight = FontWeight.Bold)
                card.explicacion?.let { Text(text = it) }
            } else {
                Button(onClick = { revealed.value = true }, modifier = Modifier.fillMaxWidth()) { Text("Ver respuesta") }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Both buttons wrap around and hide the answer again; e.g. with 40 cards, going
                // back from the first gives (0 - 1 + 40) % 40 = 39.
                TextButton(onClick = { index.intValue = (index.intValue - 1 + cards.size) % cards.size; revealed.value = false }) { Text("Anterior") }
                TextButton(onClick = { index.intValue = (index.intValue + 1) % cards.size; revealed.value = false }) { Text("Siguiente") }
            }
        }
    }
}
