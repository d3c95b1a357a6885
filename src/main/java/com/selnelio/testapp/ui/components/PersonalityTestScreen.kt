/*
 * Runs the personality questionnaire one statement at a time, using the options of the chosen
 * answer mode. A tap becomes a side (agree or disagree) through likertFor and is graded by
 * feedbackFor. The screen's state lives in remembered holders that restart() resets, except the
 * answer mode, so a new run keeps the chosen scale. Each answer updates the user statistics, and
 * an answer on the wrong side is saved to the wrong-answers list. The screen then waits for the
 * Next button before showing the next statement. Exam mode hides colours and explanations, and
 * finishing it ticks today in the study plan.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.success
import com.selnelio.testapp.ui.theme.warning
import java.time.LocalDate

/** The options each answer mode shows, from the most agreeing to the least. */
internal fun PersonalityAnswerMode.options(): List<String> = when (this) {
    // Each list has an even number of options, and likertFor relies on that to split it into two
    // equal halves.
    PersonalityAnswerMode.TRUE_FALSE -> listOf("Verdadero", "Falso")
    PersonalityAnswerMode.PSYCHO_4 -> listOf("Totalmente de acuerdo", "De acuerdo", "En desacuerdo", "Totalmente en desacuerdo")
    PersonalityAnswerMode.PSYCHO_6 -> listOf(
        "Totalmente de acuerdo", "Muy de acuerdo", "Algo de acuerdo",
        "Algo en desacuerdo", "Muy en desacuerdo", "Totalmente en desacuerdo"
    )
}

/** The first half of the options agrees, the second half disagrees. */
internal fun likertFor(mode: PersonalityAnswerMode, index: Int): LikertScale =
    if (index < mode.options().size / 2) LikertScale.AGREE else LikertScale.DISAGREE

/** The expected side's outer option is right, the rest of that side is intermediate, the other side wrong. */
internal fun feedbackFor(mode: PersonalityAnswerMode, index: Int, expected: LikertScale): PsychFeedback {
    // The right answer is the outer option of the expected side: index 0 for AGREE and the last
    // index for DISAGREE. With PSYCHO_4 and DISAGREE expected, index 3 is CORRECT, index 2 is
    // INTERMEDIATE, and indices 0 and 1 are INCORRECT. In TRUE_FALSE each side has only one
    // option, so INTERMEDIATE never occurs.
    val extreme = if (expected == LikertScale.AGREE) 0 else mode.options().lastIndex
    return when {
        index == extreme -> PsychFeedback.CORRECT
        likertFor(mode, index) == expected -> PsychFeedback.INTERMEDIATE
        else -> PsychFeedback.INCORRECT
    }
}

@Composable
fun PersonalityTestScreen(navController: NavController, showBottomNav: Boolean = false, examMode: Boolean = false) {
    val context = LocalContext.current
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    // Statistics are tagged with the stored audience mode, which falls back to EMT when none is
    // saved.
    val audienceMode = remember(context) { AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT }
    // The state holder itself is kept, not just its value, so the chip actions below can write the
    // new mode into it.
    val answerModeState = remember(AnswerModeState)
    val answerMode by answerModeState
    var answered by remember(AnsweredQuestionsState)
    var selectedOption by remember(SelectedLikertOptionState)
    var selectedIndex by remember(SelectedIndexState)
    var correctCount by remember(CorrectCountState)
    var currentQuestion by remember(CurrentQuestionState)
    var finished by remember(FinishedState)
    var isProcessing by remember(IsProcessingState)
    var showExplanation by remember(ShowExplanationState)
    val questions = personalityQuestions

    fun restart() {
        answered = emptyList(); selectedOption = null; selectedIndex = null; correctCount = 0
        currentQuestion = 0; finished = false; isProcessing = false; showExplanation = false
    }

    // The score handed on is a whole percentage from integer division: 6 CORRECT answers out of 8
    // give 75.
    RecordTestCompleted(finished) { correctCount * 100 / questions.size }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TextButton(onClick = { navController.navigateUp() }, content = personalityTestBackLabel)
        Text(if (examMode) "Examen de personalidad" else "Test de personalidad", style = MaterialTheme.typography.titleLarge)
        // Once the test is finished, only the summary and its buttons are drawn, and return@Column
        // skips the whole question UI.
        if (finished) {
            Text("Resultado: $correctCount de ${questions.size} respuestas acordes al perfil", fontWeight = FontWeight.Bold)
            // answered holds the side of every answer given, so the two counts add up to the
            // number of statements answered.
            Text("De acuerdo: ${answered.count { it == LikertScale.AGREE }} · En desacuerdo: ${answered.count { it == LikertScale.DISAGREE }}")
            Button(onClick = { restart() }, content = personalityTestRestartLabel)
            OutlinedButton(onClick = { navController.navigate(Screen.Statistics.route) }, content = personalityTestViewReportsLabel)
            OutlinedButton(onClick = { navController.navigate(Screen.Home.route) }, content = personalityTestBackToStartLabel)
            return@Column
        }
        // The mode chips appear only before the first statement is answered, so the scale cannot
        // change once grading has started.
        if (currentQuestion == 0 && selectedIndex == null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(answerMode == PersonalityAnswerMode.TRUE_FALSE, SelectTrueFalseMode(answerModeState), { Text("V/F") })
                FilterChip(answerMode == PersonalityAnswerMode.PSYCHO_4, SelectPsycho4Mode(answerModeState), { Text("4 respuestas") })
                FilterChip(answerMode == PersonalityAnswerMode.PSYCHO_6, SelectPsycho6Mode(answerModeState), { Text("6 respuestas") })
            }
        }
        // currentQuestion stays inside the list because it only advances while it is below
        // lastIndex.
        val q = questions[currentQuestion]
        // Progress counts the statement on screen as done, so the first of 8 gives 0.125.
        LinearProgressIndicator(progress = { (currentQuestion + 1f) / questions.size }, modifier = Modifier.fillMaxWidth())
        Text("Pregunta ${currentQuestion + 1} de ${questions.size}")
        Text(q.question, style = MaterialTheme.typography.titleMedium)
        answerMode.options().forEachIndexed { index, option ->
            val feedback = selectedIndex?.let { feedbackFor(answerMode, index, q.expectedAnswer) }
            // Before an answer, every option is primary. After an answer, the tapped option shows
            // its own grade, and the outer option of the expected side is also shown in the
            // success colour so the right choice is visible. In exam mode every option stays
            // primary.
            val color = when {
                feedback == null || examMode || (index != selectedIndex && feedback != PsychFeedback.CORRECT) -> MaterialTheme.colorScheme.primary
                feedback == PsychFeedback.CORRECT -> success
                feedback == PsychFeedback.INTERMEDIATE -> warning
                else -> error
            }
            // A second tap on the same statement is ignored because selectedIndex is already set.
            // INTERMEDIATE counts as right in the statistics, but only CORRECT raises
            // correctCount.
            Button(
                onClick = {
                    if (isProcessing || selectedIndex != null) return@Button
                    isProcessing = true
                    selectedIndex = index
                    selectedOption = likertFor(answerMode, index)
                    answered = answered + likertFor(answerMode, index)
                    val result = feedbackFor(answerMode, index, q.expectedAnswer)
                    statsManager.recordQuestionAnswered(result != PsychFeedback.INCORRECT, audienceMode.name)
                    if (result == PsychFeedback.CORRECT) correctCount++
                    if (result == PsychFeedback.INCORRECT) {
                        // The saved entry carries the current mode's options, so its indices match
                        // what the user saw.
                        val options = answerMode.options()
                        // This follows the same rule as feedbackFor: the outer option of the
                        // expected side is stored as the right one.
                        val expectedIndex = if (q.expectedAnswer == LikertScale.AGREE) 0 else options.lastIndex
                        // The id comes from the hash of the statement's text, so the same
                        // statement always yields the same id.
                        wrongAnswersManager.addWrongAnswer(
                            WrongAnswerQuestion("personality_${q.question.hashCode()}", q.question, options, expectedIndex, index, "PERSONALIDAD", q.explanation)
                        )
                    }
                    showExplanation = !examMode
                    isProcessing = false
                },
                colors = ButtonDefaults.buttonColors(containerColor = color),
                modifier = Modifier.fillMaxWidth()
            ) { Text(option) }
        }
        // showExplanation is set true only outside exam mode, and it is cleared when moving on.
        if (showExplanation) {
            Text(q.explanation)
        }
        // The Next or Finish button appears only after the current statement has been answered.
        if (selectedIndex != null) {
            Button(onClick = {
                if (currentQuestion == questions.lastIndex) {
                    finished = true
                    // The exam is the study plan's Thursday test: finishing it ticks today.
                    if (examMode) LocalDate.now().let { markTestAsCompleted(context, it.dayOfMonth, it.monthValue, it.year) }
                } else {
                    // Moving on clears the selection, which accepts taps again and drops the
                    // grading colours.
                    currentQuestion++
                    selectedIndex = null
                    selectedOption = null
                    showExplanation = false
                }
            }) { Text(if (currentQuestion == questions.lastIndex) "Finalizar test" else "Siguiente") }
        }
    }
}
