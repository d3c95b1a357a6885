/*
 * Runs a timed quiz that mixes several question banks, picked by the audience mode, into one
 * fixed-size set. It shows the questions one at a time, scores each answer and ends on a results
 * summary. Progress lives in saveable Compose state: the index, the selection, the counters and a
 * map of answers by position. Each answer goes through a local handler that updates the counters,
 * the usage stats and the wrong-answers store, then moves on through a shared movement helper.
 * Finishing with gaps left opens a dialog that offers to end the quiz or jump back to the first
 * unanswered question.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.utils.TextToSpeechHelper
import com.selnelio.testapp.voice.VoiceSettingsManager
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.selnelio.testapp.data.MetroLinesQuestions
import com.selnelio.testapp.data.MetroPersonalityQuestions
import com.selnelio.testapp.data.MetroQuestions
import com.selnelio.testapp.data.PrlQuestions
import com.selnelio.testapp.data.PsychotechnicalQuestions
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.lineasEMTQuestions

/** The study plan's store: a day counts as completed once any of its tests is finished. */
fun isTestCompletedCombined(context: Context, day: Int, month: Int, year: Int): Boolean =
    isTestCompleted(context, day, month, year)

/**
 * Passes the date parts straight to markTestAsCompleted. The results view calls it with today's
 * date, so isTestCompletedCombined finds that day afterwards.
 */
fun markTestAsCompletedCombined(context: Context, day: Int, month: Int, year: Int) =
    markTestAsCompleted(context, day, month, year)

/** The colour of each bucket's badge and progress bar. */
fun getTypeColor(type: String): Color = when (type) {
    "EMT" -> Color(0xFF1E63B4)
    "PSYCHO" -> Color(0xFF7B1FA2)
    "IGUALDAD" -> Color(0xFFC2185B)
    "PERSONALITY" -> Color(0xFF00897B)
    "LINEAS EMT" -> Color(0xFFEF6C00)
    "CAP" -> Color(0xFF26A69A)
    "METRO" -> Color(0xFFD32F2F)
    "LINEAS METRO" -> Color(0xFF5D4037)
    "PRL" -> Color(0xFF455A64)
    else -> Color.Gray
}

/**
 * A null navController hides the Volver/Salir and Inicio buttons. examMode switches the set from
 * 100 questions and 3600 seconds to 30 questions and 1800 seconds.
 */
@Composable
fun CombinedTestScreen(navController: NavController? = null, examMode: Boolean = false, showBottomNav: Boolean = false) {
    // === Estados principales ===
    var currentIndex by rememberSaveable { mutableStateOf(0) }
    // Holds the option chosen on the question now shown. While it is null the option rows are
    // clickable and "Siguiente pregunta" is disabled.
    var selectedOption by rememberSaveable { mutableStateOf<Int?>(null) }
    // Written next to the selection, but the explanation text below is shown according to
    // selectedOption and the question type.
    var showExplanation by rememberSaveable { mutableStateOf(false) }
    // Each answer increments exactly one of the two counters, and the results percentage is worked
    // out from correctCount.
    var correctCount by rememberSaveable { mutableStateOf(0) }
    var failCount by rememberSaveable { mutableStateOf(0) }
    var testFinished by rememberSaveable { mutableStateOf(false) }
    // Holds question/option pairs in the order they were failed; the results list prints them. A
    // negative option index would be printed as "No respondida".
    var failedList by remember { mutableStateOf<List<Pair<CombinedQuestion, Int>>>(mutableListOf()) }
    // True while a movement coroutine runs, including the 1.5 s auto-advance pause. It blocks
    // handleAnswer, the option rows and both navigation buttons, so a quick double tap cannot
    // answer or advance twice.
    var isProcessingAnswer by remember { mutableStateOf(false) }
    // 1800 s is 30 minutes and 3600 s is 60 minutes. Reiniciar restores the same value for the
    // same mode.
    var remainingSeconds by remember { mutableStateOf(if (examMode) 1800L else 3600L) }
    // The countdown effect is keyed on this flag, so setting it to true starts a new loop and
    // setting it to false makes the running loop stop at its next check.
    var timerRunning by remember { mutableStateOf(true) }
    // Controls only the speaker toggle and the automatic reading, and both of those exist only
    // while voice answering is off.
    var voiceActive by rememberSaveable { mutableStateOf(false) }

    // === Contexto y configuración ===
    val context = LocalContext.current
    // If no mode is stored the screen falls back to the EMT banks.
    val audienceMode = remember(context) { AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT }
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    // Makes sure a finished run is recorded once, even if the effect below runs again with
    // testFinished still true, for example after a rotation.
    var statsPersistedForCompletion by rememberSaveable { mutableStateOf(false) }
    // The start time of the run; finishing subtracts it to get the duration passed to the stats.
    var startedAtMillis by rememberSaveable { mutableStateOf(System.currentTimeMillis()) }
    val ttsHelper = remember(context) { TextToSpeechHelper(context) }
    val appSettingsPrefs = remember(context) { context.getSharedPreferences("app_settings", Context.MODE_PRIVATE) }
    // These are the initial values from the preferences (defaults false and true). The listener
    // below keeps them current.
    var autoAdvance by remember { mutableStateOf(appSettingsPrefs.getBoolean("auto_advance_enabled", false)) }
    var voiceSettingEnabled by remember { mutableStateOf(appSettingsPrefs.getBoolean("voice_reading_enabled", true)) }

    // Estado global de respuesta por voz
    VoiceSettingsManager.ensureInitialized(context)
    // Collected as state so the speaker toggle and automatic reading appear or vanish as soon as
    // voice answering changes anywhere.
    val voiceAnsweringEnabled by VoiceSettingsManager.voiceAnsweringEnabled.collectAsState()

    // Map qindex -> selected option (null = unanswered); saved like the counters, so a rotation
    // keeps them in step.
    val answers = rememberSaveable(saver = listSaver({ it.toList() }, { mutableStateMapOf<Int, Int?>().apply { putAll(it) } })) {
        mutableStateMapOf<Int, Int?>()
    }
    // The dialog flag and the position the dialog offers to jump back to. Both are set together by
    // the end-of-list scans.
    var showUnansweredDialog by rememberSaveable { mutableStateOf(false) }
    var pendingJumpIndex by rememberSaveable { mutableStateOf<Int?>(null) }

    // Observe preference changes so changing auto-advance or voice reading in settings
    // updates this screen immediately without requiring navigation.
    DisposableEffect(Unit) {
        // Only the two keys this screen reads are handled; changes to other keys are ignored.
        val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            when (key) {
                "auto_advance_enabled" -> autoAdvance = prefs.getBoolean("auto_advance_enabled", false)
                "voice_reading_enabled" -> voiceSettingEnabled = prefs.getBoolean("voice_reading_enabled", true)
            }
        }
        // Registering inside a DisposableEffect ties the listener to the screen's time in
        // composition. onDispose removes it, so it stops writing into state the screen no longer
        // shows.
        appSettingsPrefs.registerOnSharedPreferenceChangeListener(prefsListener)
        onDispose {
            appSettingsPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
        }
    }

    // Construye la lista completa (100 o 30) de preguntas
    val questions = remember(audienceMode, examMode) {
        // Keyed on the mode and exam flag. Recompositions reuse the same shuffled set, and
        // changing either key draws a new one.
        buildCombinedQuestionsForMode(audienceMode, if (examMode) 30 else 100)
    }

    // Persist stats once when the combined test is completed.
    LaunchedEffect(testFinished) {
        // Example: 100 questions with 73 correct records 73. With 2 correct of 30, 6.67 is
        // truncated to 6.
        if (testFinished && !statsPersistedForCompletion) {
            // Kept at least 1 so an empty set cannot cause a division by zero.
            val totalQuestionsForFinish = questions.size.coerceAtLeast(1)
            val scorePercent = ((correctCount * 100f) / totalQuestionsForFinish).toInt()
            val durationSeconds = ((System.currentTimeMillis() - startedAtMillis) / 1000L).coerceAtLeast(0L)
            statsManager.recordTestCompleted(scorePercent, durationSeconds)
            statsPersistedForCompletion = true
        } else if (!testFinished && statsPersistedForCompletion) {
            statsPersistedForCompletion = false
            startedAtMillis = System.currentTimeMillis()
        }
    }

    // === Temporizador ===
    LaunchedEffect(timerRunning) {
        // Ticks once a second while the flag holds. For example, 1800 ticks take the exam timer
        // from 30:00 to 00:00.
        while (timerRunning && remainingSeconds > 0) {
            delay(1000)
            remainingSeconds--
        }
        // Only a countdown that reached zero ends the test here. A loop stopped by finishing
        // leaves seconds above zero and changes nothing.
        if (remainingSeconds <= 0) {
            testFinished = true
            timerRunning = false
        }
    }

    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // === Movement helper to centralize movement logic ===
    fun moveToNextQuestion(afterDelay: Boolean = false) {
        coroutineScope.launch {
            // Set before the pause so taps during the 1.5 s delay are ignored.
            isProcessingAnswer = true
            // Short pause so the answer feedback stays visible
            if (afterDelay) delay(1500L)
            val lastIndex = questions.lastIndex
            // On the last position the whole list is scanned from 0. Example: if only positions 4
            // and 17 are pending, the dialog offers position 4, shown as "pregunta número 5". With
            // nothing pending the test ends and the timer stops.
            if (currentIndex >= lastIndex) {
                val firstUnanswered = (0..lastIndex).firstOrNull { answers[it] == null }
                if (firstUnanswered != null) {
                    pendingJumpIndex = firstUnanswered
                    showUnansweredDialog = true
                } else {
                    testFinished = true
                    timerRunning = false
                }
            } else {
                // Advancing clears the selection so the next question's options can be clicked.
                currentIndex++
                selectedOption = null
                showExplanation = false
            }
            isProcessingAnswer = false
        }
    }

    // === Conclusión / resultados ===
    if (testFinished) {
        // The completion key uses today's date when the results are shown. It marks exam runs and,
        // for Metro, the combined test that the study plan opens on Mondays; isTestCompletedCombined
        // later reads it for that day.
        if (examMode || audienceMode == AppAudienceMode.METRO) {
            // The date is read when the results are composed, and LaunchedEffect(Unit) writes it
            // once each time the results view is entered.
            val today = LocalDate.now()
            LaunchedEffect(Unit) {
                markTestAsCompletedCombined(context, today.dayOfMonth, today.monthValue, today.year)
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(text = "¡Test finalizado!", style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = "Aciertos: $correctCount", color = Color(0xFF4CAF50))
            Text(text = "Fallos: $failCount", color = Color(0xFFF44336))
            // A bank smaller than its quota leaves the list short, so the totals are its real size.
            val total = questions.size.coerceAtLeast(1)
            // Counts positions whose stored answer is null, meaning skipped or never reached.
            val unanswered = questions.indices.count { idx -> answers[idx] == null }
            if (unanswered > 0) {
                Text(text = "Pendientes: $unanswered", color = MaterialTheme.colorScheme.primary)
            }
            // Integer division truncates: 20 correct of 30 gives 66%.
            Text(text = "Porcentaje de éxito: ${(correctCount * 100 / total)}%", style = MaterialTheme.typography.bodyLarge)
            if (failedList.isNotEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = "Preguntas falladas:", fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                for ((q, idx) in failedList) {
                    // CAP entries get the CAP badge colour at 12% opacity behind them; other types
                    // have no background.
                    val cardModifier = if (q.type == "CAP") {
                        Modifier
                            .background(Color(0xFF26A69A).copy(alpha = 0.12f))
                            .padding(8.dp)
                    } else Modifier
                    Box(modifier = cardModifier) {
                        Column {
                            Text("${q.type}: ${q.question}", fontWeight = FontWeight.SemiBold)
                            // A recorded option index of zero or more is printed as the user's
                            // choice; a negative one is printed as unanswered.
                            if (idx >= 0) {
                                Text("Tu respuesta: ${q.options[idx]}", color = Color(0xFFF44336))
                            } else {
                                Text("No respondida", color = Color(0xFFF44336))
                            }
                            // correctIndex points into the question's own options list, the same
                            // list the option rows showed.
                            Text("Correcta: ${q.options[q.correctIndex]}", color = Color(0xFF4CAF50))
                            Text("Explicación: ${q.explanation}", fontSize = 13.sp)
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Restart resets the counters, the timer, the answers, the selection and the finish
                // flag; clearing testFinished makes the stats effect reset its start time.
                Button(onClick = {
                    currentIndex = 0; correctCount = 0; failCount = 0; testFinished = false; failedList = mutableListOf(); remainingSeconds = if (examMode) 1800L else 3600L; timerRunning = true
                    answers.clear(); selectedOption = null; showExplanation = false
                }) { Text("Reiniciar") }
                // popUpTo("home") with inclusive removes home and everything above it from the
                // back stack before a fresh home opens, so back does not return to the results.
                navController?.let {
                    Button(onClick = {
                        it.navigate("home") { popUpTo("home") { inclusive = true } }
                    }) { Text("Inicio") }
                }
            }
        }
        // Returning here keeps the question UI from being composed under the results.
        return
    }

    // === Pregunta actual ===
    val q = questions.getOrNull(currentIndex) ?: return

    // The options keep the order the question holds them in, and shuffledCorrectIndex is just
    // q.correctIndex.
    val options = q.options
    val shuffledCorrectIndex = q.correctIndex

    // === Answer handler (auto-advances when enabled) ===
    fun handleAnswer(index: Int, isVoice: Boolean = false) {
        // Voice and touch answers share this guard, so neither can answer during a movement or
        // after the end.
        if (isProcessingAnswer || testFinished) return
        selectedOption = index
        // Answers are keyed by position. An answered question is never offered again (skipping
        // keeps its answer), so each one is counted once.
        answers[currentIndex] = index
        // The selection is set first so the option rows turn off and get their colours on the next
        // recomposition.
        showExplanation = true
        // Every answer is recorded in the usage stats under the mode's enum name, whether it is
        // right or wrong.
        val isCorrect = (index == shuffledCorrectIndex)
        statsManager.recordQuestionAnswered(isCorrect, audienceMode.name)
        if (isCorrect) {
            correctCount++
        } else {
            failCount++
            failedList = failedList + (q to index)
            // The id comes from the question text, so the same question failed again replaces its entry.
            wrongAnswersManager.addWrongAnswer(
                WrongAnswerQuestion("combined_${q.question.hashCode()}", q.question, q.options, q.correctIndex, index, "COMBINADO", q.explanation)
            )
        }
        // With auto-advance on, the helper waits 1.5 s and then moves on; otherwise the user
        // presses "Siguiente pregunta".
        if (autoAdvance) {
            moveToNextQuestion(afterDelay = true)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),

        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top navigation row (Volver / Salir)
        navController?.let { nav ->
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Volver pops one destination, while Salir goes home and clears the back stack the
                // same way Inicio does.
                TextButton(onClick = { nav.navigateUp() }) { Text("Volver") }
                TextButton(onClick = {
                    nav.navigate("home") { popUpTo("home") { inclusive = true } }
                }) { Text("Salir") }
            }
        }

        // Timer display
        val timeText = String.format("%02d:%02d", TimeUnit.SECONDS.toMinutes(remainingSeconds), remainingSeconds % 60)
        // Example: 1799 s becomes 29 minutes and 1799 % 60 = 59 seconds, shown as "29:59". Below
        // 300 s (five minutes) the text turns red.
        Text(
            text = "Tiempo restante: $timeText",
            color = if (remainingSeconds < 300L) Color(0xFFF44336) else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium
        )

        // This is never zero here, because an empty list already returned at the getOrNull above.
        val totalQuestions = questions.size
        // Shows position, not answers given. Question 25 of 100 fills a quarter of the bar,
        // whatever was skipped before it.
        LinearProgressIndicator(
            progress = { (currentIndex + 1).toFloat() / totalQuestions },
            modifier = Modifier.fillMaxWidth().height(8.dp).padding(vertical = 8.dp),
            color = getTypeColor(q.type),
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )

        // Header
        Text(text = "Test Combinado", style = MaterialTheme.typography.titleLarge)
        Text(
            text = "Pregunta ${currentIndex + 1} de $totalQuestions",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
        // Recounted on each recomposition from the answers map, so skips and later answers both
        // show at once.
        val pending = questions.indices.count { idx -> answers[idx] == null }
        Text(
            text = "Aciertos: $correctCount  Fallos: $failCount  Pendientes: $pending",
            style = MaterialTheme.typography.bodySmall
        )

        // Question type badge
        Surface(
            modifier = Modifier.padding(vertical = 8.dp),
            shape = RoundedCornerShape(4.dp),
            color = getTypeColor(q.type)
        ) {
            // The badge colour comes from getTypeColor; an unknown type string gets grey.
            Text(
                text = "Tipo: ${q.type}",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Card for the question
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = q.question,
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // One clickable row per option, in the question's own order.
        options.forEachIndexed { idx, opt ->
            val isSelected = selectedOption == idx
            val isCorrect = shuffledCorrectIndex == idx
            // Before an answer every row is neutral. After one, the chosen row is green or red and
            // the correct row is always green, so a wrong pick shows both.
            val backgroundColor = when {
                isSelected && isCorrect -> Color(0xFF4CAF50)
                isSelected && !isCorrect -> Color(0xFFF44336)
                isCorrect && selectedOption != null -> Color(0xFF4CAF50)
                else -> MaterialTheme.colorScheme.surfaceVariant
            }
            // Personality rows get letter prefixes: index 0 gives "A) …" and index 1 gives "B) …".
            val label = if (q.type == "PERSONALITY") "${'A' + idx}) $opt" else opt
            // Clickable only while nothing is selected and no move is running, so each visit
            // accepts one answer.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .clickable(enabled = selectedOption == null && !isProcessingAnswer) { handleAnswer(idx, false) },
                shape = MaterialTheme.shapes.medium,
                color = backgroundColor,
                tonalElevation = 2.dp
            ) {
                Text(label, modifier = Modifier.padding(16.dp), fontSize = 16.sp)
            }
        }

        // Explanation
        if (selectedOption != null && q.type == "PERSONALITY") {
            // Personality questions always show their explanation after an answer, coloured by
            // correctness. Other types show it only after a wrong answer.
            val answeredCorrectly = selectedOption == shuffledCorrectIndex
            Text(
                text = "Explicación: ${q.explanation}",
                modifier = Modifier.padding(top = 8.dp),
                color = if (answeredCorrectly) Color(0xFF4CAF50) else Color(0xFFF44336),
                fontWeight = FontWeight.SemiBold
            )
        } else if (selectedOption != null && selectedOption != shuffledCorrectIndex) {
            Text(
                text = "Explicación: ${q.explanation}",
                modifier = Modifier.padding(top = 8.dp),
                color = Color(0xFFF44336),
                fontWeight = FontWeight.SemiBold
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Navigation row (Saltar / Siguiente)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Unlike the movement helper, skipping runs at once, with no coroutine and no
            // processing flag.
            TextButton(
                onClick = {
                    val lastIndex = questions.lastIndex
                    // Skipping marks the current question as unanswered, unless it was answered:
                    // that answer is already counted and stays.
                    if (selectedOption == null) answers[currentIndex] = null
                    if (currentIndex >= lastIndex) {
                        // Same scan and outcome as the movement helper: the first pending position
                        // opens the dialog, and if none is pending the test ends.
                        val firstUnanswered = (0..lastIndex).firstOrNull { answers[it] == null }
                        if (firstUnanswered != null) {
                            pendingJumpIndex = firstUnanswered
                            showUnansweredDialog = true
                        } else {
                            testFinished = true
                            timerRunning = false
                        }
                    } else {
                        // Moving forward clears the selection even if the question just left was
                        // answered; its answer stays in the map.
                        currentIndex++
                        selectedOption = null
                        showExplanation = false
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = !isProcessingAnswer
            ) { Text("Saltar") }
            // Enabled only after an answer. On the last position the label reads "Finalizar test"
            // and the helper runs the pending-question scan.
            Button(
                onClick = { moveToNextQuestion() },
                modifier = Modifier.weight(1f),
                enabled = selectedOption != null && !isProcessingAnswer
            ) {
                Text(if (currentIndex == questions.lastIndex) "Finalizar test" else "Siguiente pregunta")
            }
        }

        // Hands-free voice controls
        VoiceHandsFreeControls(
            ttsHelper,
            q.question,
            options,
            shuffledCorrectIndex,
            explanation = q.explanation,
            onSubmitAnswer = { idx -> handleAnswer(idx, true) },
            onMoveNext = { moveToNextQuestion(false) },
            onFinish = {
                testFinished = true
                timerRunning = false
            }
        )

        // With voice answering on, the hands-free controls above handle speech, so the toggle and
        // automatic reading are left out.
        if (!voiceAnsweringEnabled) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Toggle for reading the question aloud
                IconButton(onClick = { voiceActive = !voiceActive }) {
                    Icon(
                        imageVector = if (voiceActive) Icons.Default.VolumeUp else Icons.Default.VolumeOff,
                        contentDescription = if (voiceActive) "Voz activada" else "Voz desactivada"
                    )
                }
            }
            // Runs again on each new question, toggle change or settings change. It always stops
            // the current speech first, then reads the new question only if both the toggle and
            // the setting allow it.
            LaunchedEffect(currentIndex, voiceActive, voiceSettingEnabled) {
                ttsHelper.stop()
                if (voiceActive && voiceSettingEnabled) {
                    ttsHelper.speak(q.question)
                }
            }
        }

        // Keyed on the selection and the auto-advance setting; does nothing
        LaunchedEffect(selectedOption, autoAdvance) { }
    }

    // Dialog for unanswered questions
    if (showUnansweredDialog) {
        // "Sí" ends the test with the pending questions left as they are. "No" jumps to the
        // offered position and restores its saved answer, which is null for a pending one, so its
        // options can be clicked. Tapping outside just closes the dialog.
        AlertDialog(
            onDismissRequest = { showUnansweredDialog = false },
            title = { Text("Pregunta pendiente") },
            text = {
                val target = pendingJumpIndex ?: 0
                val remaining = questions.indices.count { idx -> answers[idx] == null }
                Text(
                    "La pregunta número ${target + 1} está sin responder, ¿quieres continuar?" +
                        (if (remaining > 1) " Quedan $remaining sin responder." else "")
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showUnansweredDialog = false
                    testFinished = true
                    timerRunning = false
                }) { Text("Sí") }
            },
            dismissButton = {
                TextButton(onClick = {
                    val target = pendingJumpIndex
                    if (target != null) { currentIndex = target; selectedOption = answers[target]; showExplanation = false }
                    showUnansweredDialog = false
                }) { Text("No") }
            }
        )
    }
}

/** Hands-free "next": moves one question on and restores the answer saved for it; on the last one it stays. */
internal fun goToNextHandsFree(
    totalCount: Int,
    answeredMap: SnapshotStateMap<Int, Int>,
    currentQuestion: MutableState<Int>,
    selectedOption: MutableState<Int?>,
    showExplanation: MutableState<Boolean>
) {
    // Example: with totalCount 30 and position 29, next is 30, so nothing changes. An answer saved
    // for the next position is restored as the selection, and an unsaved one reads as null.
    val next = getCurrentQuestion(currentQuestion) + 1
    if (next >= totalCount) return
    setCurrentQuestion(currentQuestion, next)
    setSelectedOption(selectedOption, answeredMap[next])
    setShowExplanation(showExplanation, false)
}

// State accessors of the combined test screen.
private val MutableState<Int>.readCurrentQuestion: Int
    get() = this.value
/**
 * Each accessor exposes a MutableState's value under a screen-specific name; the var forms write
 * straight through to value.
 */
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
/**
 * Internal rather than private, so other files of the module can use it too.
 */
internal var MutableState<Boolean>.setFinished: Boolean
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
internal var MutableState<Boolean>.setIsTimerRunning: Boolean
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

/**
 * Read-only from this side; the pending index is written through writePendingUnansweredIndex.
 */
internal val MutableState<Int?>.readPendingUnansweredIndex: Int?
    get() = this.value

/**
 * A MutableState-based form of the movement step. isProcessing is checked and set before the
 * launch, so a second call made before the coroutine runs returns at once. With
 * allowUnansweredDialog false, reaching the end finishes even when questions are pending.
 */
private fun moveToNextQuestion(
    scope: CoroutineScope,
    isProcessing: MutableState<Boolean>,
    examMode: Boolean,
    currentQuestion: MutableState<Int>,
    selectedOption: MutableState<Int?>,
    showExplanation: MutableState<Boolean>,
    answeredMap: SnapshotStateMap<Int, Int>,
    pendingUnansweredIndex: MutableState<Int?>,
    showUnansweredDialog: MutableState<Boolean>,
    finished: MutableState<Boolean>,
    isTimerRunning: MutableState<Boolean>,
    allowUnansweredDialog: Boolean = true
) {
    if (isProcessing.readIsProcessing) return
    isProcessing.setIsProcessing = true
    scope.launch {
        // Index of the last question: 30 questions in exam mode, 100 otherwise
        val lastIndex = if (examMode) 29 else 99
        if (currentQuestion.readCurrentQuestion >= lastIndex) {
            val firstUnanswered = (0..lastIndex).firstOrNull { idx ->
                answeredMap[idx] == null
            }
            // In exam mode, position 29 with position 12 pending and the dialog allowed stores 12
            // and shows the dialog instead of finishing.
            if (firstUnanswered != null && allowUnansweredDialog) {
                pendingUnansweredIndex.writePendingUnansweredIndex(firstUnanswered)
                showUnansweredDialog.setShowUnansweredDialog = true
            } else {
                finished.setFinished = true
                isTimerRunning.setIsTimerRunning = false
            }
        } else {
            val nextIndex = currentQuestion.readCurrentQuestion + 1
            currentQuestion.setCurrentQuestion = nextIndex
            setSelectedOption(selectedOption, null)
            showExplanation.setShowExplanation = false
        }
        isProcessing.setIsProcessing = false
    }
}

/**
 * A MutableState-based form of answering. An existing selection or a running move rejects the
 * call, so each visit is scored once. Answers are stored under the current position and counted.
 * Failed answers go to the wrong-answers store and the in-memory list.
 */
private fun handleAnswer(
    answeredMap: SnapshotStateMap<Int, Int>,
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
    if (selectedOption.readSelectedOption != null || isProcessing.readIsProcessing) return
    setSelectedOption(selectedOption, idx)
    answeredMap[currentQuestion.readCurrentQuestion] = idx
    val correct = idx == correctIndex
    userStatsManager.recordQuestionAnswered(correct, mode.name)
    if (correct) {
        correctCount.setCorrectCount = correctCount.readCorrectCount + 1
    } else {
        wrongCount.setWrongCount = wrongCount.readWrongCount + 1
        wrongAnswersManager.addWrongAnswer(
            WrongAnswerQuestion(
                id = "combined_${question.question.hashCode()}",
                question = question.question,
                options = question.options,
                correctAnswer = question.correctIndex,
                selectedAnswer = idx,
                testType = "COMBINADO",
                explanation = question.explanation
            )
        )
        // Appends to the list the state already holds instead of replacing it.
        wrongQuestions.readWrongQuestions.add(question to idx)
    }
    // Only correct answers move on automatically, after 800 ms, and only when not suppressed and
    // auto-advance is on. A wrong answer stays on screen.
    if (!suppressAutoAdvance && autoAdvance.value && correct) {
        scope.launch {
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

/**
 * EMT mode draws from six banks and METRO from five. Every entry is converted to a
 * CombinedQuestion tagged with its bank's type string.
 */
internal fun buildCombinedQuestionsForMode(audienceMode: AppAudienceMode, totalQuestions: Int): List<CombinedQuestion> {
    val buckets = when (audienceMode) {
        AppAudienceMode.EMT -> listOf(
            emtQuestions.map {
                // These banks carry their options and correct index as they are, so they are
                // copied field by field.
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "EMT")
            },
            psychotechnicalQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "PSYCHO")
            },
            igualdadQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "IGUALDAD")
            },
            personalityQuestions.map {
                // Personality questions are reduced to a two-option agree/disagree choice
                val scales = listOf(LikertScale.DISAGREE, LikertScale.AGREE)
                // The correct index is where expectedAnswer sits in [DISAGREE, AGREE]: 0 or 1. Any
                // other scale value gives indexOf's -1.
                CombinedQuestion(
                    question = it.question,
                    options = scales.map { scale -> scale.text },
                    correctIndex = scales.indexOf(it.expectedAnswer),
                    explanation = it.explanation,
                    type = "PERSONALITY"
                )
            },
            lineasEMTQuestions.map {
                CombinedQuestion(it.question, it.options, it.correctIndex, it.explanation, "LINEAS EMT")
            },
            Questions.questions.map {
                // Only letters present in the map are kept, in A–D order, so options and
                // correctIndex line up. Example: keys A, B, D with answer "D" give three options
                // and index 2. An answer letter not found gives -1, which is raised to 0.
                val options = listOf("A", "B", "C", "D")
                    .filter { key -> it.opciones.containsKey(key) }
                CombinedQuestion(
                    question = it.pregunta,
                    options = options.mapNotNull { key -> it.opciones[key] },
                    correctIndex = options.indexOf(it.respuesta_correcta).coerceAtLeast(0),
                    explanation = it.explicacion.orEmpty(),
                    type = "CAP"
                )
            }
        )

        AppAudienceMode.METRO -> listOf(
            MetroQuestions.questions.map { it.toCombinedQuestion(type = "METRO") },
            MetroLinesQuestions.questions.map { it.toCombinedQuestion(type = "LINEAS METRO") },
            PrlQuestions.questions.map { it.toCombinedQuestion(type = "PRL") },
            PsychotechnicalQuestions.questions.map { it.toCombinedQuestion(type = "PSYCHO") },
            MetroPersonalityQuestions.arcadeQuestions.map { it.toCombinedQuestion(type = "PERSONALITY") }
        )
    }

    // Example: 100 questions over EMT's six banks gives quotas 17, 17, 17, 17, 16, 16. Over
    // METRO's five banks it gives 20 each, and 30 over five gives 6 each.
    val quotas = distributeCounts(totalQuestions, buckets.size)
    // Each bank is shuffled before take, so the questions drawn change from run to run. take
    // returns the whole bank if it is smaller than its quota. The final shuffle mixes the types
    // together.
    return buckets.flatMapIndexed { index, bucket ->
        bucket.shuffled().take(quotas[index])
    }.shuffled()
}

// Splits total evenly across buckets; the first (total % buckets) buckets get one extra.
private fun distributeCounts(total: Int, buckets: Int): List<Int> {
    // Zero or negative buckets yield no quotas.
    if (buckets <= 0) return emptyList()
    val base = total / buckets
    val remainder = total % buckets
    // Example: total 30, buckets 6 gives base 5 and remainder 0, so 5 each. Total 100, buckets 6
    // gives base 16 and remainder 4, so the first four get 17.
    return List(buckets) { index -> base + if (index < remainder) 1 else 0 }
}

/**
 * Same letter-to-index mapping as the CAP bank. A missing explanation becomes an empty string.
 */
private fun Question.toCombinedQuestion(type: String): CombinedQuestion {
    val options = listOf("A", "B", "C", "D").filter { opciones.containsKey(it) }
    return CombinedQuestion(
        question = pregunta,
        options = options.mapNotNull { opciones[it] },
        correctIndex = options.indexOf(respuesta_correcta).coerceAtLeast(0),
        explanation = explicacion.orEmpty(),
        type = type
    )
}

/**
 * Uses the same letter mapping, but the explanation is always empty, so after a wrong answer these
 * questions show "Explicación: " with no text.
 */
private fun com.selnelio.testapp.data.PsychotechnicalQuestion.toCombinedQuestion(type: String): CombinedQuestion {
    val options = listOf("A", "B", "C", "D").filter { opciones.containsKey(it) }
    return CombinedQuestion(
        question = pregunta,
        options = options.mapNotNull { opciones[it] },
        correctIndex = options.indexOf(respuesta_correcta).coerceAtLeast(0),
        explanation = "",
        type = type
    )
}
