/*
 * Runs the combined test in practice and exam mode without knowing its questions. The question
 * count is read from the "Pregunta 1 de N" header, and options are picked by position among the
 * clickable nodes. Practice covers skipping to the end, finishing with pending questions and
 * restarting; the exam checks its score arithmetic against stored wrong answers; the last test
 * checks that answered state survives a skip and a saved-state restore.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CombinedTestScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** The number that follows [prefix] in the one text on screen that holds it. */
    private fun numberAfter(prefix: String): Int = rule.onAllNodesWithText(prefix, substring = true).fetchSemanticsNodes()
        .single().config[SemanticsProperties.Text].joinToString { it.text }
        .substringAfter(prefix).takeWhile { it.isDigit() }.toInt()

    private fun total() = numberAfter("Pregunta 1 de ")

    @Test
    fun practiceRunsOverTheRealNumberOfQuestionsAndRestartsClean() {
        rule.openInApp(Screen.CombinedTest.route)
        val total = total()
        // The banks here are smaller than the 100 asked for, so the test has fewer questions.
        assertTrue(total in 1 until 100)
        // The first question answered, the rest skipped: at the last one the pending dialog offers to finish.
        rule.onAllNodes(hasClickAction())[2].performScrollTo().performClick()
        rule.onNodeWithText("Siguiente pregunta").performScrollTo().performClick()
        // The first question was answered, so total - 1 skips reach the last one.
        repeat(total - 1) {
            rule.onNodeWithText("Saltar").performScrollTo().performClick()
        }
        rule.onNodeWithText("Sí").performClick()
        rule.onNodeWithText("¡Test finalizado!").assertExists()
        // Only the first question was answered, so total - 1 remain pending.
        rule.onNodeWithText("Pendientes: ${total - 1}").assertExists()
        // A restart leaves nothing of the last run: every question pending, the first one answerable.
        rule.onNodeWithText("Reiniciar").performScrollTo().performClick()
        rule.onNodeWithText("Aciertos: 0  Fallos: 0  Pendientes: $total").assertExists()
        // After the restart the first option can be clicked again.
        rule.onAllNodes(hasClickAction())[2].assertIsEnabled()
    }

    @Test
    fun examAnsweredToTheEndScoresAndStoresItsWrongAnswers() {
        rule.openInApp(Screen.CombinedTestExam.route)
        val total = total()
        repeat(total) { i ->
            // The first option (after "Volver" and "Salir") is right for some questions, wrong for others.
            rule.onAllNodes(hasClickAction())[2].performScrollTo().performClick()
            rule.onNodeWithText(if (i == total - 1) "Finalizar test" else "Siguiente pregunta").performScrollTo().performClick()
        }
        rule.onNodeWithText("¡Test finalizado!").assertExists()
        val failed = numberAfter("Fallos: ")
        val correct = numberAfter("Aciertos: ")
        // Every question got an answer, so hits and misses add up to the total.
        assertEquals(total, failed + correct)
        // Integer division truncates, e.g. 7 correct of 9 shows 77%.
        rule.onNodeWithText("Porcentaje de éxito: ${correct * 100 / total}%").assertExists()
        // Each miss is stored once under COMBINADO.
        assertEquals(failed, WrongAnswersManager(rule.activity).getWrongAnswersByTestType("COMBINADO").size)
    }

    @Test
    fun anAnsweredQuestionStaysAnsweredWhenSkippedAndAfterARotation() {
        val restoration = StateRestorationTester(rule)
        rule.openInApp(Screen.CombinedTest.route, restoration)
        // The expected text is built before answering, from the question count.
        val pending = "Pendientes: ${total() - 1}"
        rule.onAllNodes(hasClickAction())[2].performScrollTo().performClick()
        rule.onNodeWithText("Saltar").performScrollTo().performClick()
        rule.onNodeWithText(pending, substring = true).assertExists()
        // After the restore the screen is still on question 2 with the same pending count.
        restoration.emulateSavedInstanceStateRestore()
        rule.onNodeWithText("Pregunta 2 de", substring = true).assertExists()
        rule.onNodeWithText(pending, substring = true).assertExists()
    }
}
