/*
 * Drives the Líneas EMT screens in exam, topic practice, survival, memorise and challenge modes.
 * The question on screen is found by scanning every unmerged text node against a map of bank
 * questions, and answers are picked relative to its correct index. Timed steps are moved forward
 * with the compose main clock instead of waiting. Checks cover hit and miss counts, explanation
 * visibility, the study plan, best score, and the hints, score and streak lines of the memorise
 * and challenge modes.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.selnelio.testapp.data.LineasEMTQuestion
import com.selnelio.testapp.data.TopicMappings
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.lineasEMTQuestions
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class LineasEMTTestScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * associateBy keeps the last question when two share a text.
     */
    private val byText = lineasEMTQuestions.associateBy { it.question }

    /**
     * Returns the first on-screen text that matches a bank question; firstNotNullOf throws if none
     * does.
     */
    private fun shownQuestion(): LineasEMTQuestion =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            .firstNotNullOf { byText[it] }

    // The screens scroll, so a button below the fold is brought into view first.
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun answer(right: Boolean): LineasEMTQuestion {
        val q = shownQuestion()
        // Assumes four options, so a correct index of 3 gives a miss on 0.
        click(q.options[if (right) q.correctIndex else (q.correctIndex + 1) % 4])
        return q
    }

    @Test
    fun examAnsweredToTheEndMarksTheStudyPlanDay() {
        rule.openInApp(Screen.LineasEMTTestExam.route)
        // The exam has 40 questions.
        rule.onNodeWithText("Pregunta 1 de 40").assertExists()
        repeat(40) { i ->
            val q = answer(right = i != 0)
            // The exam never opens the explanation, even after a miss.
            rule.onNodeWithText("Explicación: ${q.explanation}").assertDoesNotExist()
            click(if (i == 39) "Finalizar test" else "Siguiente pregunta")
        }
        rule.onNodeWithText("¡Test finalizado!").assertExists()
        rule.onNodeWithText("Aciertos: 39").assertExists()
        rule.onNodeWithText("Fallos: 1").assertExists()
        val today = LocalDate.now()
        assertTrue(isTestCompleted(rule.activity, today.dayOfMonth, today.monthValue, today.year))
        rule.waitForIdle()
        // 39 of 40 is 97.5%, stored truncated as 97.
        assertEquals(97, UserStatsManager(rule.activity).getStats().bestScore)
    }

    @Test
    fun topicPracticeRunsToTheEnd() {
        val topic = "Microbuses (líneas M)"
        // Rebuilds the pool from question, options and explanation as "Q A B E" for question Q,
        // options A and B and explanation E.
        val pool = lineasEMTQuestions.filter {
            TopicMappings.matchesTopic("${it.question} ${it.options.joinToString("") { o -> "$o " }}${it.explanation}", topic)
        }
        rule.openInApp("lineas_emt_test_topic/$topic")
        rule.onNodeWithText(topic).assertExists()
        // The screen shows the same count as the pool built above.
        rule.onNodeWithText("${pool.size} preguntas disponibles").assertExists()
        click("Todas las preguntas")
        repeat(pool.size) { i ->
            val q = answer(right = i != 0)
            assertTrue(q in pool)
            // Practice opens the explanation after a miss.
            if (i == 0) rule.onNodeWithText("Explicación: ${q.explanation}").assertExists()
            click(if (i == pool.size - 1) "Finalizar test" else "Siguiente pregunta")
        }
        rule.onNodeWithText("Aciertos: ${pool.size - 1}").assertExists()
        rule.onNodeWithText("Fallos: 1").assertExists()
    }

    @Test
    fun survivalStartsOverAfterAMistake() {
        rule.openInApp(Screen.LineasEMTTest.route)
        click("Modo Supervivencia")
        answer(right = true)
        // One second lets the screen move on to question 2.
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("Pregunta 2", substring = true).assertExists()
        answer(right = false)
        rule.onNodeWithText("❌ ¡Fallaste! Vuelves a empezar").assertExists()
        // The miss is counted before the restart.
        rule.onNodeWithText("Fallos: 1").assertExists()
        // After 2.5 s more the run is back at question 1 and the message is gone.
        rule.mainClock.advanceTimeBy(2500)
        rule.onNodeWithText("Pregunta 1", substring = true).assertExists()
        rule.onNodeWithText("❌ ¡Fallaste! Vuelves a empezar").assertDoesNotExist()
    }

    @Test
    fun memorizarChecksTheTypedRouteAndRevealsMoreOnAMiss() {
        rule.openInApp(Screen.LineasEMTTest.route)
        click("Memorizar")
        // Picks 10 questions for the memorise round.
        click("10")
        rule.onNodeWithText("Escribe el recorrido de cada línea. Preguntas: 10").assertExists()
        click("Empezar")
        rule.onNodeWithText("Línea 001").assertExists()
        rule.onNodeWithText("Pista: Est...ón de Ato..ha – Mon..oa").assertExists()
        rule.onNodeWithText("Recorrido").performTextInput("Sol")
        // A wrong route brings a message, and the hint then shows more letters.
        click("Comprobar")
        rule.onNodeWithText("Incorrecto, mira la pista").assertExists()
        rule.onNodeWithText("Pista: Esta..ón de Atocha – Monc..oa").assertExists()
        // Accepted although typed in lower case, without the accent and without the dash.
        rule.onNodeWithText("Sol").performTextReplacement("estacion de atocha moncloa")
        click("Comprobar")
        rule.onNodeWithText("¡Correcto! Estación de Atocha – Moncloa").assertExists()
        rule.onNodeWithText("1 / 10 · Puntuación: 8 · Racha: 1").assertExists()
    }

    @Test
    fun retoCountsScoreAndStreakAndEndsWhenTimeRunsOut() {
        rule.openInApp(Screen.LineasEMTTest.route)
        click("Reto")
        click("Empezar")
        // Two hits and then a miss, clicking "Siguiente" after each.
        listOf(true, true, false).forEach { right ->
            answer(right)
            click("Siguiente")
        }
        // The miss sets the streak back to 0, while the score keeps 20.
        rule.onNodeWithText("Puntuación: 20 · Racha: 0").assertExists()
        // Advancing 121 s on the compose clock runs the round's time out.
        rule.mainClock.advanceTimeBy(121_000)
        rule.onNodeWithText("⏰ ¡Se acabó el tiempo!").assertExists()
        rule.onNodeWithText("Puntuación: 20").assertExists()
        // The best streak keeps the 2 reached before the miss.
        rule.onNodeWithText("Mejor racha: 2").assertExists()
    }
}
