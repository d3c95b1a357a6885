/*
 * Robolectric Compose tests for the psychotechnical screens. They cover exam scoring and its
 * study-plan mark, the topic route, survival mode's restart after a miss, level unlocking in the
 * learn module, the tips list and the answer keys of the question bank. answer finds the bank
 * question now on screen by its text, so the screens are expected to show bank questions word for
 * word.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.data.UserStatsManager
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
class PsychotechnicalScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    // Answers the bank question on screen, right or wrong.
    private fun answer(right: Boolean) {
        // Takes the first bank question whose text has a node; first throws if none is on screen.
        val q = psychotechnicalQuestions.first { rule.onAllNodesWithText(it.question).fetchSemanticsNodes().isNotEmpty() }
        // A wrong pick is the next option round the list: with four options and correctIndex 3, it
        // is index 0.
        val option = if (right) q.options[q.correctIndex] else q.options[(q.correctIndex + 1) % q.options.size]
        rule.onNodeWithText(option).performScrollTo().performClick()
    }

    /**
     * Scrolls first, since buttons may sit below the visible area.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun examAnsweredToTheEndScoresAndMarksTheDay() {
        rule.openInApp(Screen.PsychotechnicalTest.route)
        click("Modo Examen")
        repeat(psychotechnicalQuestions.size) {
            answer(right = true)
            click("Continuar")
        }
        rule.onNodeWithText("Correctas: ${psychotechnicalQuestions.size}").assertExists()
        val today = LocalDate.now()
        assertTrue(isTestCompleted(rule.activity, today.dayOfMonth, today.monthValue, today.year))
        // Lets pending UI work settle before the stored stats are read.
        rule.waitForIdle()
        // One finished exam with every answer right: one test completed, best score 100.
        UserStatsManager(rule.activity).getStats().let { assertEquals(1, it.testsCompleted); assertEquals(100, it.bestScore) }
    }

    @Test
    fun topicTestHoldsOnlyItsTopicsQuestions() {
        // The topic travels as a route segment; here Razonamiento holds a single question.
        rule.openInApp("psychotechnical_test_topic/Razonamiento")
        click("Modo Práctica")
        rule.onNodeWithText("Pregunta 1 de 1").assertExists()
        rule.onNodeWithText("Si 1 = 5, 2 = 25, 3 = 325, 4 = 4325, entonces 5 = ?").assertExists()
    }

    @Test
    fun survivalRestartsAfterAMistakeWithNoAnswersLeft() {
        rule.openInApp(Screen.PsychotechnicalTest.route)
        click("Modo Supervivencia")
        // Answers right and moves the test clock 1500 ms, which should land on question number
        // next.
        fun rightThenOn(next: Int) {
            answer(right = true)
            rule.mainClock.advanceTimeBy(1500)
            rule.onNodeWithText("Pregunta $next de ${psychotechnicalQuestions.size}").assertExists()
        }
        rightThenOn(2)
        rightThenOn(3)
        answer(right = false)
        // After a miss, 2500 ms is expected to bring survival mode back to question 1.
        rule.mainClock.advanceTimeBy(2500)
        rule.onNodeWithText("Pregunta 1 de ${psychotechnicalQuestions.size}").assertExists()
        // The earlier run's answers are gone: question 2 takes an answer again.
        rightThenOn(2)
        rightThenOn(3)
    }

    @Test
    fun learnLevelPassedUnlocksTheNextAndAFailedOneDoesNot() {
        rule.openInApp(Screen.PsychotechnicalLearn.route)
        click("Aprender")
        click("🔢 Series numéricas")
        click("Nivel fácil")
        // The first "Siguiente" comes before any answer; the second, after it, leads to the level
        // result.
        click("Siguiente")
        answer(right = false)
        click("Siguiente")
        rule.onNodeWithText("No has superado el nivel: necesitas un 70%.").assertExists()
        click("Volver al módulo")
        // The medium level still shows a lock after the failed attempt.
        rule.onNodeWithText("Nivel medio 🔒").assertExists()
        click("Nivel fácil")
        click("Siguiente")
        answer(right = true)
        click("Siguiente")
        rule.onNodeWithText("¡Has desbloqueado el nivel medio!").assertExists()
        click("Volver al módulo")
        rule.onNodeWithText("Nivel fácil ✅").assertExists()
        rule.onNodeWithText("Nivel medio").assertExists()
    }

    @Test
    fun tipsScreenListsTheModulesTips() {
        rule.openInApp(Screen.PsychotechnicalTips.route)
        rule.onNodeWithText("💡 " + psychotechnicalLearnModules.first().tips.first()).assertExists()
    }

    @Test
    fun bankKeysGiveTheRightAnswers() {
        // Looks a question up by the start of its text and returns the option its correctIndex
        // points at.
        fun answerTo(start: String) = psychotechnicalQuestions.first { it.question.startsWith(start) }.let { it.options[it.correctIndex] }
        assertEquals("L", answerTo("¿Qué letra sigue"))
        assertEquals("Domingo", answerTo("Si hoy es viernes"))
        assertEquals("1", answerTo("Si 1 = 5"))
    }
}
