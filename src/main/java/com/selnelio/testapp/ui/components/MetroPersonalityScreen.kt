/*
 * Runs the Metro personality test in three stages chosen by state: with no role picked it shows
 * the answer-count chips and role cards, with a role it walks that role's questions one at a time,
 * and once finished it builds the competency report. Answers live in one list indexed by question
 * position. Alignment against the recommended or acceptable options for the current answer mode
 * drives the option colours, the stats and wrong-answer records, and the report. Choosing a role
 * restarts the timer, and "Repetir" clears the role, index, answers and finished flag to return to
 * the first stage while keeping the answer mode.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.MetroPersonalityQuestion
import com.selnelio.testapp.data.MetroPersonalityQuestions
import com.selnelio.testapp.data.MetroPersonalityRole
import com.selnelio.testapp.data.MetroPsychologistAnswerMode
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import java.time.LocalDate

/** An answer is aligned when it is the recommended option or one of its acceptable neighbours. */
private fun MetroPersonalityQuestion.isAligned(answer: Int, mode: MetroPsychologistAnswerMode): Boolean =
    answer == recommendedOptionIndex(mode) || answer in acceptableOptionIndices(mode)

/**
 * Test de personalidad Metro: choose the number of responses and a role, answer that role's
 * questions (the exam draws 30 and shows no feedback until the end) and read the competency report.
 */
@Composable
fun MetroPersonalityScreen(navController: NavController, showBottomNav: Boolean = false, examMode: Boolean = false) {
    // Both managers are rebuilt only when the context changes, not on every recomposition.
    val context = LocalContext.current
    val statsManager = remember(context) { UserStatsManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    val answerMode = remember(calculation = AnswerModeInitializer)
    val selectedRoleName = remember(calculation = SelectedRoleNameInitializer)
    val currentIndex = remember(calculation = CurrentQuestionIndexInitializer)
    val answered = remember(calculation = AnsweredQuestionsInitializer)
    // Set by "Ver informe" or by the last question's button; while true the report replaces the
    // question screen.
    val finished = remember { mutableStateOf(false) }
    val mode = answerMode.value
    // Keyed on the role name, so the start time is taken again each time a role is chosen or
    // cleared; the report measures the duration from it in whole seconds.
    val startedAt = remember(selectedRoleName.value) { System.currentTimeMillis() }

    val roleName = selectedRoleName.value
    // With no role yet, show the setup screen and stop here; everything below needs a role.
    if (roleName == null) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            TextButton(onClick = { navController.navigateUp() }) { Text("Volver") }
            Text(text = if (examMode) "Examen de Personalidad Metro" else "Test de Personalidad Metro", style = MaterialTheme.typography.titleLarge)
            Text(text = "Número de respuestas")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only the chip matching the current mode shows as selected; the mode also changes
                // which options screenOptions returns and which answers count as aligned.
                FilterChip(selected = mode == MetroPsychologistAnswerMode.RESPONSES_2, onClick = SelectResponses2Action(answerMode), label = { Text("2 respuestas") })
                FilterChip(selected = mode == MetroPsychologistAnswerMode.RESPONSES_4, onClick = SelectResponses4Action(answerMode), label = { Text("4 respuestas") })
                FilterChip(selected = mode == MetroPsychologistAnswerMode.RESPONSES_6, onClick = SelectResponses6Action(answerMode), label = { Text("6 respuestas") })
            }
            Text(text = "Elige tu perfil")
            // Tapping a card stores the role's enum name, which valueOf turns back into the role
            // below.
            MetroPersonalityRole.values().forEach { role ->
                Card(modifier = Modifier.fillMaxWidth().clickable { selectedRoleName.value = role.name }) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = role.displayName, fontWeight = FontWeight.Bold)
                        Text(text = role.shortDescription)
                    }
                }
            }
            // The exam has its own route, so its button is hidden when this screen is already in
            // exam mode.
            if (!examMode) {
                Button(onClick = { navController.navigate(Screen.MetroPersonalityTestExam.route) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Modo Examen")
                }
            }
        }
        return
    }

    val role = MetroPersonalityRole.valueOf(roleName)
    // Remembered per role and mode, so the exam's random draw stays fixed while the user answers;
    // take keeps the whole shuffled bank when it holds fewer than 30.
    val questions = remember(role, examMode) {
        val all = MetroPersonalityQuestions.questionsForRole(role)
        if (examMode) all.shuffled().take(30) else all
    }
    val answers = answered.value

    if (finished.value) {
        // Only the questions answered so far are scored, so an early "Ver informe" reports on the
        // leading part of the list.
        val answeredQuestions = questions.take(answers.size)
        // Groups answered positions by competency and counts the aligned answers in each; e.g.
        // three questions of one competency with two aligned answers give aligned 2, total 3.
        val reports = answeredQuestions.indices.groupBy { answeredQuestions[it].competency }.map { (competency, indices) ->
            MetroCompetencyReport(competency, indices.count { answeredQuestions[it].isAligned(answers[it], mode) }, indices.size)
        }
        // Integer percentage over answered questions only: 7 aligned of 9 answered gives 700 / 9 =
        // 77; with no answers it is 0 so nothing is divided by zero.
        val overall = if (answers.isEmpty()) 0 else reports.sumOf { it.aligned } * 100 / answers.size
        // Runs once each time the report enters composition, so every finished run records its own
        // completion.
        LaunchedEffect(Unit) {
            statsManager.recordTestCompleted(overall, (System.currentTimeMillis() - startedAt) / 1000L)
            // The exam is the study plan's Thursday test for Metro: finishing it ticks today.
            if (examMode) LocalDate.now().let { markTestAsCompleted(context, it.dayOfMonth, it.monthValue, it.year) }
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = "Informe de competencias", style = MaterialTheme.typography.titleLarge)
            Text(text = "Perfil: ${role.displayName}", fontWeight = FontWeight.Bold)
            Text(text = role.focusSummary)
            Text(text = "Alineación global: $overall%", color = MaterialTheme.colorScheme.primary)
            reports.forEach { report ->
                Text(text = "${report.competency.label}: ${report.percentage}%", fontWeight = FontWeight.SemiBold)
                LinearProgressIndicator(progress = CompetencyPercentage(report), modifier = Modifier.fillMaxWidth())
                // A tip is shown only for competencies with at least one answer outside the
                // aligned set.
                if (report.aligned < report.total) Text(text = report.competency.developmentTip)
            }
            // Resets everything but the answer mode; clearing the role also restarts startedAt and
            // returns the user to role selection.
            Button(onClick = {
                selectedRoleName.value = null; currentIndex.intValue = 0; answered.value = emptyList(); finished.value = false
            }) { Text("Repetir") }
            TextButton(onClick = {
                navController.navigate(Screen.Home.route) { popUpTo(Screen.Home.route) { inclusive = true } }
            }) { Text("Volver al inicio") }
        }
        return
    }

    val index = currentIndex.intValue
    // An index past the list, or an empty list, draws nothing.
    val question = questions.getOrNull(index) ?: return
    val options = question.screenOptions(mode)
    // Null until this position has an answer; a non-null answer locks the options and enables the
    // next button.
    val answer = answers.getOrNull(index)
    val isLast = index >= questions.size - 1

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = role.displayName, style = MaterialTheme.typography.titleMedium)
            // Finishing early is allowed on any question; unanswered ones are left out of the
            // report.
            TextButton(onClick = { finished.value = true }) { Text("Ver informe") }
        }
        Text(text = "Pregunta ${index + 1} de ${questions.size}", color = MaterialTheme.colorScheme.primary)
        Text(text = question.blockTitle, fontWeight = FontWeight.SemiBold)
        Text(text = question.historicalContext, style = MaterialTheme.typography.bodySmall)
        Text(text = question.psychologistPrompt, fontStyle = FontStyle.Italic)
        ElevatedCard(modifier = Modifier.fillMaxWidth()) {
            Text(text = question.question, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        }
        // Colours stay neutral until answered; the exam highlights only the choice, while practice
        // marks the recommended option green, a chosen acceptable alternative amber and a chosen
        // unaligned one red.
        options.forEachIndexed { i, option ->
            val color = when {
                answer == null -> MaterialTheme.colorScheme.surfaceVariant
                examMode -> if (answer == i) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                i == question.recommendedOptionIndex(mode) -> Color(0xFF4CAF50)
                answer == i -> if (question.isAligned(i, mode)) Color(0xFFFFC107) else Color(0xFFF44336)
                else -> MaterialTheme.colorScheme.surfaceVariant
            }
            // An aligned answer counts as correct in the Metro stats; an unaligned one is also
            // saved as a wrong answer with the options in screen order and the recommended index.
            // The choice is stored at this position by keeping the first index entries and
            // appending it.
            Surface(
                onClick = {
                    val aligned = question.isAligned(i, mode)
                    statsManager.recordQuestionAnswered(isCorrect = aligned, audienceMode = "METRO")
                    if (!aligned) {
                        wrongAnswersManager.addWrongAnswer(
                            WrongAnswerQuestion(
                                id = "metro_personalidad_${question.id}",
                                question = question.question,
                                options = options,
                                correctAnswer = question.recommendedOptionIndex(mode),
                                selectedAnswer = i,
                                testType = "METRO_PERSONALIDAD",
                                explanation = question.explanation
                            )
                        )
                    }
                    answered.value = answers.take(index) + i
                },
                enabled = answer == null,
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                color = color
            ) { MetroQuizOptionText(option)() }
        }
        // Practice reveals the recommended option and the explanation right after answering; the
        // exam keeps both hidden.
        if (answer != null && !examMode) {
            Text(text = "Respuesta recomendada: ${options[question.recommendedOptionIndex(mode)]}", color = Color(0xFF4CAF50))
            Text(text = question.explanation)
        }
        // Disabled until answered; on the last question it opens the report instead of advancing.
        Button(
            onClick = { if (isLast) finished.value = true else currentIndex.intValue = index + 1 },
            enabled = answer != null,
            modifier = Modifier.fillMaxWidth()
        ) { Text(if (isLast) "Ver informe" else "Siguiente pregunta") }
    }
}
