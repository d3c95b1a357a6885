/*
 * Plays the EMT test screen in practice, exam, survival and topic modes, answering emtQuestions in
 * bank order. answer clicks either the correct option or its neighbour, and answerAll walks a list
 * with at most one deliberate miss before finishing. Results are checked on screen and in the
 * wrong-answers store, the user stats and the study plan. Survival advances on its own after each
 * answer, so those steps wait for the next header instead of clicking.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class EMTTestScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun answer(q: EMTQuestion, right: Boolean) =
        click(q.options[if (right) q.correctIndex else (q.correctIndex + 1) % q.options.size])

    private fun waitFor(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A wrongAt outside the list's indices, such as -1, answers every question correctly.
     */
    private fun answerAll(questions: List<EMTQuestion>, wrongAt: Int) = questions.forEachIndexed { i, q ->
        answer(q, right = i != wrongAt)
        click(if (i == questions.lastIndex) "Finalizar test" else "Siguiente")
    }

    @Test
    fun practiceAnsweredToEndShowsResultAndStoresWrongAnswer() {
        rule.openInApp(Screen.EMTTest.route)
        rule.onNodeWithText("Modo Práctica").performClick()
        answerAll(emtQuestions, wrongAt = 0)
        rule.onNodeWithText("¡Test finalizado!").assertIsDisplayed()
        rule.onNodeWithText("Fallos: 1").assertExists()
        val wrong = WrongAnswersManager(rule.activity).getWrongAnswersByTestType("EMT")
        assertEquals(listOf(emtQuestions[0].question), wrong.map { it.question })
        // The stored wrong answer keeps the index of the correct option.
        assertEquals(emtQuestions[0].correctIndex, wrong[0].correctAnswer)
        // Lets pending work settle before the stats are read.
        rule.waitForIdle()
        val stats = UserStatsManager(rule.activity).getStats()
        assertEquals(1, stats.testsCompleted)
        // One miss truncates, e.g. 9 of 10 gives 90.
        assertEquals((emtQuestions.size - 1) * 100 / emtQuestions.size, stats.bestScore)
    }

    @Test
    fun examHidesExplanationAndMarksTheDayInTheStudyPlan() {
        rule.openInApp(Screen.EMTTest.route)
        rule.onNodeWithText("Modo Examen").performClick()
        answer(emtQuestions[0], right = false)
        // In the exam, a miss does not open the explanation.
        rule.onNodeWithText("Explicación", substring = true).assertDoesNotExist()
        click("Siguiente")
        // The rest are answered correctly up to "Finalizar test".
        answerAll(emtQuestions.drop(1), wrongAt = -1)
        rule.onNodeWithText("¡Test finalizado!").assertIsDisplayed()
        val today = LocalDate.now()
        assertTrue(isTestCompleted(rule.activity, today.dayOfMonth, today.monthValue, today.year))
    }

    @Test
    fun survivalMistakeRestartsFromTheFirstQuestionWithAnswersCleared() {
        rule.openInApp(Screen.EMTTest.route)
        rule.onNodeWithText("Modo Supervivencia").performClick()
        answer(emtQuestions[0], right = true)
        waitFor("Pregunta 2 de ${emtQuestions.size}")
        answer(emtQuestions[1], right = true)
        waitFor("Pregunta 3 de ${emtQuestions.size}")
        // The first mistake, on question 3, sends the run back to question 1.
        answer(emtQuestions[2], right = false)
        rule.onNodeWithText("❌ Has fallado. Vuelves a empezar").assertExists()
        waitFor("Pregunta 1 de ${emtQuestions.size}")
        answer(emtQuestions[0], right = true)
        waitFor("Pregunta 2 de ${emtQuestions.size}")
        // The earlier wrong answer is not restored, so the question takes a new one.
        answer(emtQuestions[1], right = true)
        waitFor("Pregunta 3 de ${emtQuestions.size}")
    }

    @Test
    fun topicTestHoldsOnlyThatTopicsQuestions() {
        // The topic route holds only bank questions 2 and 3, in that order.
        rule.openInApp("emt_test_topic/Equipaje y objetos")
        rule.onNodeWithText("2 preguntas").assertExists()
        rule.onNodeWithText("Modo Práctica").performClick()
        rule.onNodeWithText("Pregunta 1 de 2").assertExists()
        rule.onNodeWithText(emtQuestions[2].question).assertExists()
        answer(emtQuestions[2], right = true)
        click("Siguiente")
        rule.onNodeWithText(emtQuestions[3].question).assertExists()
    }
}
