/*
 * Plays the Metro quizzes end to end: the general test, the PRL exam, the lines bank and its
 * learning cards, topic tests, the combined test and the personality test. Each test opens a route
 * with openInApp. shown finds the bank question on screen by matching every visible text against
 * the bank, and answer clicks an option by its text to answer rightly or wrongly. Results are
 * checked on screen, through WrongAnswersManager and UserStatsManager, and through isTestCompleted
 * for today's plan day.
 */
package com.selnelio.testapp.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.data.MetroLinesQuestions
import com.selnelio.testapp.data.MetroPersonalityQuestions
import com.selnelio.testapp.data.MetroPersonalityRole
import com.selnelio.testapp.data.MetroQuestions
import com.selnelio.testapp.data.PrlQuestions
import com.selnelio.testapp.data.PsychotechnicalQuestions
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.components.AppAudienceModeManager
import com.selnelio.testapp.ui.components.isTestCompleted
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MetroScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context: Context get() = rule.activity
    /**
     * Scrolls first, since options and buttons may lie below the visible area.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** A mode button of the quiz's first page, which does not scroll. */
    private fun chooseMode(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * True when today's plan day, checked by day, month and year, is marked completed.
     */
    private fun plannedToday() = LocalDate.now().let { isTestCompleted(context, it.dayOfMonth, it.monthValue, it.year) }

    private fun wrong(type: String) = WrongAnswersManager(context).getWrongAnswersByTestType(type)

    /** The bank question on screen now. */
    private fun shown(bank: List<Question>): Question {
        // Reads the unmerged tree, so texts inside merged buttons and cards are seen too.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.toSet()
        // Throws NoSuchElementException when no bank question is on screen, which fails the test.
        // If texts of two questions were shown, the first in bank order is returned.
        return bank.first { it.pregunta in texts }
    }

    /** Answers the question on screen, wrongly or rightly, and returns it. */
    private fun answer(bank: List<Question>, right: Boolean): Question {
        val q = shown(bank)
        // The wrong answer is the first key, in the map's iteration order, that is not the correct
        // one. That needs at least two options.
        val key = if (right) q.respuesta_correcta else q.opciones.keys.first { it != q.respuesta_correcta }
        // The option is clicked by its text, and onNodeWithText fails if that text appears more
        // than once on screen.
        click(q.opciones.getValue(key))
        return q
    }

    @Test
    fun metroTestAnsweredToTheEndShowsScoreAndStoresWrongAnswerAsMetro() {
        rule.openInApp(Screen.MetroTest.route)
        chooseMode("Modo Práctica")
        val bank = MetroQuestions.questions
        // The first question is missed and the remaining bank.size - 1 are answered right. The
        // loop starts at 2, so bank.size questions are answered in all.
        val missed = answer(bank, right = false)
        rule.onNodeWithText("Explicación", substring = true).assertIsDisplayed()
        for (i in 2..bank.size) {
            click("Siguiente pregunta")
            answer(bank, right = true)
        }
        click("Finalizar test")
        rule.onNodeWithText("Aciertos: ${bank.size - 1}").assertIsDisplayed()
        // Integer division: with 50 questions, 49 * 100 / 50 = 98.
        rule.onNodeWithText("Puntuación: ${(bank.size - 1) * 100 / bank.size}%").assertIsDisplayed()
        // The wrong answer is stored under type METRO with its id prefixed metro_.
        assertEquals(listOf("metro_${missed.id}"), wrong("METRO").map { it.id })
        // Every answered question counts in the Metro tally.
        assertEquals(bank.size, UserStatsManager(context).getStats().metroQuestionsAnswered)
        assertTrue(plannedToday())
    }

    @Test
    fun prlExamHidesCorrectionAndFinishingEarlyAsksAboutTheUnansweredQuestion() {
        rule.openInApp(Screen.MetroRpl.route)
        chooseMode("Modo Examen (30 preguntas)")
        // Exam mode draws 30 questions and shows no explanation after an answer.
        rule.onNodeWithText("Pregunta 1 de 30").assertIsDisplayed()
        answer(PrlQuestions.questions, right = false)
        assertTrue(rule.onAllNodesWithText("Explicación", substring = true).fetchSemanticsNodes().isEmpty())
        click("Siguiente pregunta")
        answer(PrlQuestions.questions, right = true)
        click("Siguiente pregunta")
        // The third question is shown but unanswered, so finishing now asks about question 3.
        click("Terminar")
        rule.onNodeWithText("La pregunta número 3 está sin responder", substring = true).assertIsDisplayed()
        // "Terminar" appears both on the screen and in the dialog, so the dialog's button is
        // chosen by its ancestor.
        rule.onNode(hasText("Terminar") and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("Sin responder: 28").assertIsDisplayed()
        // One right answer of 30 gives 100 / 30 = 3 in integer division. 28 = 30 minus the two
        // answered.
        rule.onNodeWithText("Puntuación: 3%").assertIsDisplayed()
        // Only the wrong answer is stored, none for the unanswered questions.
        assertEquals(1, wrong("METRO").size)
    }

    @Test
    fun linesTestPracticesTheLinesBank() {
        rule.openInApp(Screen.MetroLines.route)
        // The mode page shows the bank's question count before a mode is chosen.
        rule.onNodeWithText("${MetroLinesQuestions.questions.size} preguntas").assertIsDisplayed()
        chooseMode("Modo Práctica")
        answer(MetroLinesQuestions.questions, right = false)
        rule.onNodeWithText("Explicación", substring = true).assertIsDisplayed()
        assertEquals(1, wrong("METRO").size)
    }

    @Test
    fun learnLinesRevealsTheAnswerAndMovesOn() {
        rule.openInApp(Screen.MetroLinesLearn.route)
        // Learning cards follow bank order, so the second card is the bank's second question.
        val first = MetroLinesQuestions.questions.first()
        rule.onNodeWithText(first.pregunta).assertIsDisplayed()
        click("Ver respuesta")
        rule.onNodeWithText(first.opciones.getValue(first.respuesta_correcta)).assertIsDisplayed()
        click("Siguiente")
        rule.onNodeWithText(MetroLinesQuestions.questions[1].pregunta).assertIsDisplayed()
    }

    @Test
    fun topicsMenuOpensATopicTestWithOnlyThatBlock() {
        rule.openInApp(Screen.MetroTopicsMenu.route)
        // A topic test uses only the questions of that category, so its count and its questions
        // come from this filtered list.
        val block = MetroQuestions.questions.filter { it.categoria == "Historia de Metro" }
        click("Historia de Metro")
        rule.onNodeWithText("${block.size} preguntas").assertIsDisplayed()
        chooseMode("Modo Práctica")
        answer(block, right = true)
        click("Siguiente pregunta")
        answer(block, right = true)
        click("Finalizar test")
        rule.onNodeWithText("Puntuación: 100%").assertIsDisplayed()
    }

    @Test
    fun metroCombinedDrawsFromTheMetroBanksAndTicksThePlanDay() {
        AppAudienceModeManager.save(context, AppAudienceMode.METRO)
        rule.openInApp(Screen.MetroCombined.route)
        // 100 questions asked for, 20 from each Metro bank, fewer where a bank is smaller.
        val banks = listOf(MetroQuestions.questions, MetroLinesQuestions.questions, PrlQuestions.questions,
            PsychotechnicalQuestions.questions, MetroPersonalityQuestions.arcadeQuestions)
        // With banks of 50, 12, 30, 40 and 25 questions, this gives 20 + 12 + 20 + 20 + 20 = 92.
        val total = banks.sumOf { minOf(it.size, 20) }
        rule.onNodeWithText("Pregunta 1 de $total").assertIsDisplayed()
        // Every question is skipped. "Sí" answers the dialog that follows the last skip, and the
        // plan day is still marked.
        repeat(total) { click("Saltar") }
        rule.onNodeWithText("Sí").performClick()
        rule.onNodeWithText("¡Test finalizado!").assertIsDisplayed()
        assertTrue(plannedToday())
    }

    @Test
    fun personalityTestInARoleGivesTheCompetencyReport() {
        rule.openInApp(Screen.MetroPersonalityTest.route)
        // Picks the number of responses per question, then the role whose questions are asked.
        click("2 respuestas")
        click("Maquinista")
        val questions = MetroPersonalityQuestions.questionsForRole(MetroPersonalityRole.MAQUINISTA)
        rule.onNodeWithText("Pregunta 1 de ${questions.size}").assertIsDisplayed()
        // Question 1 recommends "8", which two responses show as "Sólido".
        click("Mejorable")
        rule.onNodeWithText("Respuesta recomendada: Sólido").assertIsDisplayed()
        click("Siguiente pregunta")
        click("Verdadero")
        click("Ver informe")
        rule.onNodeWithText("Perfil: Maquinista").assertIsDisplayed()
        // The two answers produce the two competency scores asserted here: one at 0% with its
        // advice text, one at 100%.
        rule.onNodeWithText("Seguridad operativa: 0%").assertIsDisplayed()
        rule.onNodeWithText("Refuerza la prioridad absoluta de la seguridad frente a la prisa.").assertIsDisplayed()
        rule.onNodeWithText("Disciplina procedimental: 100%").assertIsDisplayed()
        // Only the missed first question is stored, with id metro_personalidad_1 under its own
        // type.
        assertEquals(listOf("metro_personalidad_1"), wrong("METRO_PERSONALIDAD").map { it.id })
    }

    @Test
    fun personalityExamDrawsThirtyQuestionsWithoutFeedback() {
        rule.openInApp(Screen.MetroPersonalityTest.route)
        click("Modo Examen")
        click("Estaciones y Atención")
        rule.onNodeWithText("Pregunta 1 de 30").assertIsDisplayed()
        // Four responses: a rating scale or an agreement scale, by the question drawn.
        click(listOf("Alto", "De acuerdo").first { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() })
        // Exam mode shows no recommended answer.
        assertTrue(rule.onAllNodesWithText("Respuesta recomendada", substring = true).fetchSemanticsNodes().isEmpty())
        // The report opens after a single answer, with the other 29 questions unanswered.
        click("Ver informe")
        rule.onNodeWithText("Perfil: Estaciones y Atención").assertIsDisplayed()
        // The exam is the plan's Thursday test for Metro.
        assertTrue(plannedToday())
    }
}
