/*
 * Teaches the psychotechnical question types module by module. The user picks a module, reads its
 * explanation, opens an unlocked level, goes through its micro-lesson and then answers that
 * level's questions. The view drawn follows from a few remembered keys (intro flag, module index,
 * lesson level key, active level key and result flag), and the back arrow clears them in reverse
 * order. Progress lives in the psychotechnical_learn_progress preferences as a best score and a
 * passed flag per module and level. finishLevel writes that progress and bumps a counter the
 * screen reads, so lock and tick marks are redrawn.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.ui.theme.success

// Share of right answers (in %) that passes a level.
private const val LEARN_PASS_SCORE = 70

/**
 * Returns the bundled psychotechnicalQuestions list as it is. Because it is suspend, it can only
 * be called from a coroutine or from another suspend function.
 */
suspend fun getPsychotechnicalQuestions(): List<PsychotechnicalQuestion> = psychotechnicalQuestions

/**
 * The module's questions (its matcher's, then its fallback's), shortest first, split in three
 * levels of up to 10; a level left without questions takes the whole pool.
 */
fun buildLearnQuestionSets(questions: List<PsychotechnicalQuestion>, module: LearnPsychotechnicalModule): LearnQuestionSets {
    // Matched questions come first, and the fallback only adds questions not already matched, so
    // no question appears twice. sortedBy is stable, so after sorting by text length the matched
    // questions still come first among equal lengths.
    val matched = questions.filter(module.matcher)
    val pool = (matched + questions.filter { it !in matched && module.fallbackMatcher(it) }).sortedBy { it.question.length }
    // The chunk size is a third of the pool rounded up, and at least 1 because chunked rejects 0.
    // For 25 questions, (25+2)/3 = 9, giving parts of 9, 9 and 7. For 40 questions the parts are
    // 14, 14 and 12, and each is then cut to its 10 shortest.
    val parts = pool.chunked(((pool.size + 2) / 3).coerceAtLeast(1))
    // With 2 questions the chunk size is 1, so only two parts exist and the third level falls back
    // to the whole pool. With an empty pool, every level gets an empty list.
    fun part(i: Int) = parts.getOrElse(i) { pool }.take(10)
    return LearnQuestionSets(part(0), part(1), part(2))
}

/**
 * Keys take the form <module id>_<level key>, and the score and passed entries append _score and
 * _passed to it.
 */
private fun learnProgressKey(module: LearnPsychotechnicalModule, level: LearnLevel) = "${module.id}_${level.key}"

/**
 * A level that has never been finished reads as not passed.
 */
private fun isLevelPassed(prefs: SharedPreferences, module: LearnPsychotechnicalModule, level: LearnLevel) =
    prefs.getBoolean(learnProgressKey(module, level) + "_passed", false)

// The easy level is always open; each other level opens once the one before it is passed.
private fun isLevelUnlocked(prefs: SharedPreferences, module: LearnPsychotechnicalModule, level: LearnLevel) =
    level.ordinal == 0 || isLevelPassed(prefs, module, LearnLevel.entries[level.ordinal - 1])

/**
 * Scores the level, stores its progress (best score, passed) under the module and level, and
 * fills the result: score, passed and what the pass unlocked.
 */
fun finishLevel(
    selectedModule: LearnPsychotechnicalModule?,
    activeLevel: LearnLevel?,
    activeQuestions: List<PsychotechnicalQuestion>,
    prefs: SharedPreferences,
    modules: List<LearnPsychotechnicalModule>,
    selectedAnswers: MutableState<List<Int>>,
    currentQuestionIndex: MutableIntState,
    correctCount: MutableIntState,
    lastScore: MutableIntState,
    lastPassed: MutableState<Boolean>,
    showResult: MutableState<Boolean>,
    unlockMessage: MutableState<String>,
    selectedModuleIndex: MutableState<Int?>,
    progressVersion: MutableIntState
) {
    // Without a module, a level or any questions, nothing is scored or stored and the result view
    // is not opened.
    if (selectedModule == null || activeLevel == null || activeQuestions.isEmpty()) return
    // An answer slot missing from selectedAnswers reads as null and therefore counts as wrong.
    val correct = activeQuestions.indices.count { selectedAnswers.value.getOrNull(it) == activeQuestions[it].correctIndex }
    // The score is an integer percentage. For example, 7 of 10 gives 70 and passes against
    // LEARN_PASS_SCORE, while 6 of 9 gives 66 and fails.
    val score = correct * 100 / activeQuestions.size
    val passed = score >= LEARN_PASS_SCORE
    val key = learnProgressKey(selectedModule, activeLevel)
    // The best score is kept and the passed flag, once set, stays set. A weaker retry therefore
    // never lowers the stored score or locks the next level again. apply writes in the background.
    prefs.edit()
        .putInt(key + "_score", maxOf(score, prefs.getInt(key + "_score", 0)))
        .putBoolean(key + "_passed", passed || prefs.getBoolean(key + "_passed", false))
        .apply()
    correctCount.intValue = correct
    lastScore.intValue = score
    lastPassed.value = passed
    // A pass names the next level in this module, or else the next module in list order, or else
    // the end of all modules. A failed attempt shows no message.
    val nextLevel = LearnLevel.entries.getOrNull(activeLevel.ordinal + 1)
    // With no module index, the lookup starts past the end of the list, so nextModule is null.
    val nextModule = modules.getOrNull((selectedModuleIndex.value ?: modules.size) + 1)
    unlockMessage.value = when {
        !passed -> ""
        nextLevel != null -> "¡Has desbloqueado el ${nextLevel.title.lowercase()}!"
        nextModule != null -> "¡Módulo completado! Siguiente bloque: ${nextModule.title}"
        else -> "¡Has completado todos los módulos!"
    }
    // Only the question index is reset here, and selectedAnswers is rebuilt when the next lesson
    // starts its quiz.
    currentQuestionIndex.intValue = 0
    showResult.value = true
    // Bumping this counter changes state that the content Column reads, so the pass counts and
    // lock marks read from the preferences are recomputed.
    progressVersion.intValue += 1
}

@Composable
fun PsychotechnicalLearnScreen(navController: NavController) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("psychotechnical_learn_progress", Context.MODE_PRIVATE) }
    val modules = psychotechnicalLearnModules
    var showIntroduction by remember { ShowIntroductionInitializer() }
    val selectedModuleIndexState = remember { SelectedModuleIndexState() }
    var selectedModuleIndex by selectedModuleIndexState
    var lessonLevelKey by remember { LessonLevelKeyState() }
    var activeLevelKey by remember { ActiveLevelKeyState() }
    val selectedAnswersState = remember { SelectedAnswersState() }
    var selectedAnswers by selectedAnswersState
    val currentQuestionIndexState = remember { CurrentQuestionIndexState() }
    var currentQuestionIndex by currentQuestionIndexState
    val correctCountState = remember { CorrectCountState() }
    val lastScoreState = remember { LastScoreState() }
    val lastPassedState = remember { LastPassedState() }
    val showResultState = remember { ShowResultState() }
    var showResult by showResultState
    val unlockMessageState = remember { UnlockMessageState() }
    val progressVersion = remember { mutableIntStateOf(0) }

    val selectedModule = selectedModuleIndex?.let { modules.getOrNull(it) }
    var questionSets by remember { mutableStateOf<LearnQuestionSets?>(null) }
    // The sets are reloaded whenever the selected module changes and are cleared when no module is
    // selected. While they are null, every level shows a count of 0.
    LaunchedEffect(selectedModule) { questionSets = selectedModule?.let { selectedQuestionSets(it) } }
    val activeLevel = LearnLevel.fromKey(activeLevelKey)
    // This list is empty while no level is active or the sets are not loaded, which keeps the quiz
    // branch from being drawn.
    val activeQuestions = activeLevel?.let { questionSets?.forLevel(it) }.orEmpty()

    Scaffold(
        topBar = {
            TopAppBar(
                title = PsychotechnicalLearnTitle,
                navigationIcon = {
                    IconButton(onClick = {
                        when {
                            // Back first leaves a lesson, quiz or result for the module page. It
                            // then leaves the module for the list, and only after that does it
                            // leave the screen.
                            activeLevelKey != null || lessonLevelKey != null -> { activeLevelKey = null; lessonLevelKey = null; showResult = false }
                            selectedModuleIndex != null -> selectedModuleIndex = null
                            else -> navController.popBackStack()
                        }
                    }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Reading the counter subscribes this content to it, and the value itself is not used.
            progressVersion.intValue
            // Branch order matters here. The result is checked before the quiz because
            // activeLevelKey stays set while the result is shown. The module page is the fallback
            // once a module is chosen but no lesson or level is open.
            when {
                showIntroduction -> {
                    Text("Aprende cada tipo de psicotécnico paso a paso: lee la explicación del bloque y supera sus tres niveles para desbloquear el siguiente.")
                    Button(onClick = { showIntroduction = false }, content = PsychotechnicalLearnStartLabel)
                }
                selectedModule == null -> modules.forEachIndexed { index, module ->
                    Card(modifier = Modifier.fillMaxWidth().clickable { selectedModuleIndex = index }) {
                        Column(Modifier.padding(12.dp)) {
                            Text("${module.emoji} ${module.title}", fontWeight = FontWeight.Bold)
                            Text(module.shortDescription, style = MaterialTheme.typography.bodySmall)
                            // This counts the module's passed levels straight from the
                            // preferences, against a fixed total of three levels.
                            Text("Niveles superados: ${LearnLevel.entries.count { isLevelPassed(prefs, module, it) }} / 3", style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                showResult -> {
                    // activeQuestions is still that level's list here, because activeLevelKey is
                    // cleared only by the button below.
                    Text("Puntuación: ${lastScoreState.intValue}% (${correctCountState.intValue} de ${activeQuestions.size})", style = MaterialTheme.typography.titleLarge)
                    Text(if (lastPassedState.value) "¡Nivel superado!" else "No has superado el nivel: necesitas un $LEARN_PASS_SCORE%.")
                    if (unlockMessageState.value.isNotEmpty()) Text(unlockMessageState.value, color = success)
                    Button(onClick = { showResult = false; activeLevelKey = null }) { Text("Volver al módulo") }
                }
                activeLevel != null && activeQuestions.isNotEmpty() -> {
                    // The index starts at 0 and Next only advances below the last question, while
                    // Previous is disabled at 0.
                    val question = activeQuestions[currentQuestionIndex]
                    Text("${activeLevel.title} · Pregunta ${currentQuestionIndex + 1} de ${activeQuestions.size}")
                    Text(question.question, style = MaterialTheme.typography.titleMedium)
                    // Picking an option replaces the list with an edited copy, so the state change
                    // is seen and the picked option is redrawn highlighted.
                    question.options.forEachIndexed { index, option ->
                        OutlinedButton(
                            onClick = { selectedAnswers = selectedAnswers.toMutableList().also { it[currentQuestionIndex] = index } },
                            colors = if (selectedAnswers.getOrNull(currentQuestionIndex) == index) ButtonDefaults.outlinedButtonColors(containerColor = Color(0xFFBBDEFB)) else ButtonDefaults.outlinedButtonColors(),
                            modifier = Modifier.fillMaxWidth()
                        ) { Text(option) }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { currentQuestionIndex -= 1 }, enabled = currentQuestionIndex > 0, content = PsychotechnicalLearnPreviousLabel)
                        // On the last question, the button switches to the finish action, which is
                        // handed every state holder it must update. The button stays disabled
                        // while the current slot still holds -1, meaning unanswered.
                        Button(
                            onClick = if (currentQuestionIndex < activeQuestions.size - 1) {
                                { currentQuestionIndex += 1 }
                            } else {
                                FinishLevelAction(
                                    selectedModule, activeLevel, activeQuestions, prefs, modules, selectedAnswersState,
                                    currentQuestionIndexState, correctCountState, lastScoreState, lastPassedState,
                                    showResultState, unlockMessageState, selectedModuleIndexState, progressVersion
                                )
                            },
                            enabled = selectedAnswers.getOrNull(currentQuestionIndex) != -1,
                            content = PsychotechnicalLearnQuestionNextLabel
                        )
                    }
                }
                // The lesson view shows the module's micro-lesson steps for the chosen level
                // before its questions.
                lessonLevelKey != null -> {
                    Text(LearnLevel.fromKey(lessonLevelKey)?.title.orEmpty(), style = MaterialTheme.typography.titleLarge)
                    selectedModule.microLessonSteps.forEachIndexed { i, step -> Text("${i + 1}. $step") }
                    // Starting the quiz sizes selectedAnswers to the level's question count, with
                    // every slot set to -1 so no answer is picked. It also restarts at the first
                    // question and moves the level key from lesson to active.
                    Button(onClick = {
                        val level = LearnLevel.fromKey(lessonLevelKey)
                        selectedAnswers = List(level?.let { questionSets?.forLevel(it)?.size } ?: 0) { -1 }
                        currentQuestionIndex = 0
                        activeLevelKey = lessonLevelKey
                        lessonLevelKey = null
                    }, content = PsychotechnicalLearnLessonNextLabel)
                }
                else -> {
                    Text("${selectedModule.emoji} ${selectedModule.title}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                    Text(selectedModule.explanation)
                    Text("Enfoque: ${selectedModule.focusArea}")
                    Text("Primer vistazo: ${selectedModule.firstLook}")
                    Text("Error común: ${selectedModule.commonMistake}")
                    Text("Cómo reconocerlo", fontWeight = FontWeight.Bold)
                    selectedModule.detectionSignals.forEach { Text("• $it") }
                    Text("Plan de acción", fontWeight = FontWeight.Bold)
                    selectedModule.actionPlan.forEachIndexed { i, step -> Text("${i + 1}. $step") }
                    Text("Ejemplo resuelto: ${selectedModule.solvedExampleTitle}", fontWeight = FontWeight.Bold)
                    Text(selectedModule.solvedExampleQuestion)
                    selectedModule.solvedExampleSteps.forEach { Text("• $it") }
                    Text("Respuesta: ${selectedModule.solvedExampleAnswer}")
                    Text("Consejos", fontWeight = FontWeight.Bold)
                    selectedModule.tips.forEach { Text("💡 $it") }
                    // A level card opens the lesson only when the level is unlocked and has
                    // questions, and otherwise it cannot be tapped.
                    LearnLevel.entries.forEach { level ->
                        val count = questionSets?.forLevel(level)?.size ?: 0
                        val unlocked = isLevelUnlocked(prefs, selectedModule, level)
                        Card(modifier = Modifier.fillMaxWidth().clickable(enabled = unlocked && count > 0) { lessonLevelKey = level.key }) {
                            Column(Modifier.padding(12.dp)) {
                                Text(
                                    level.title + when {
                                        // The passed check comes first, so a passed level shows
                                        // the tick and never a lock.
                                        isLevelPassed(prefs, selectedModule, level) -> " ✅"
                                        !unlocked -> " 🔒"
                                        else -> ""
                                    },
                                    fontWeight = FontWeight.Bold
                                )
                                Text(if (count > 0) level.subtitle else "Aún no hay preguntas para este nivel.", style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
        }
    }
}
