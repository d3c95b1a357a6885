/*
 * Plays the quiz game in ModoJuegoActivity on a phone-sized screen, checking scoring, the
 * game-over record, an answer given in the last second and each lifeline. Timing runs on the
 * Compose test clock. start passes the instructions and advances past the countdown, and each
 * answer is followed by a clock advance long enough for its reveal before the next question is
 * checked. The ViewModel is read from the activity to know the right keys.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.selnelio.testapp.ModoJuegoActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the game's lifelines sit below the question.
@Config(qualifiers = "w411dp-h891dp")
class ModoJuegoTest {
    @get:Rule
    val rule = createAndroidComposeRule<ModoJuegoActivity>()

    // Through the instructions and the countdown to the first question.
    private fun start(): ModoJuegoViewModel {
        click("Continuar")
        click("Empezar")
        rule.mainClock.advanceTimeBy(3_100)
        // Activity-scoped, so the same instance survives the recreate in the first test.
        return ViewModelProvider(rule.activity)[ModoJuegoViewModel::class.java]
    }

    /**
     * Options are key and text pairs shown as "key. text"; first throws if the key is not among
     * them.
     */
    private fun option(q: GameQuestion, key: String) = rule.onNodeWithText("$key. ${q.options.first { it.first == key }.second}")

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun rightThenWrongAnswerEndsTheGameWithTheScoreAsRecord() {
        val vm = start()
        // A rotation mid-game keeps it running.
        rule.activityRule.scenario.recreate()
        val q1 = vm.currentQuestion()!!
        option(q1, q1.correctKey).performClick()
        // 700 ms is expected to be enough for a right answer's reveal.
        rule.mainClock.advanceTimeBy(700)
        rule.onNodeWithText("Pregunta 2").assertExists()
        rule.onNodeWithText("Puntos: 10").assertExists()
        val q2 = vm.currentQuestion()!!
        option(q2, q2.options.first { it.first != q2.correctKey }.first).performClick()
        // A wrong answer ends the game; its reveal is given 1600 ms.
        rule.mainClock.advanceTimeBy(1_600)
        rule.onNodeWithText("¡Juego Terminado!").assertExists()
        rule.onNodeWithText("¡Nuevo récord!").assertExists()
        assertEquals(10, vm.bestScore)
    }

    @Test
    fun aRightAnswerInTheLastSecondCountsBeforeTheTimeRunsOut() {
        val vm = start()
        // Takes at most 400 steps of 100 ms, up to 40 s, until "Tiempo: 1s" is shown; once it is,
        // the remaining steps do nothing.
        repeat(400) { if (rule.onAllNodesWithText("Tiempo: 1s").fetchSemanticsNodes().isEmpty()) rule.mainClock.advanceTimeBy(100) }
        // Less time is left than the answer takes to reveal.
        rule.mainClock.advanceTimeBy(500)
        val q1 = vm.currentQuestion()!!
        option(q1, q1.correctKey).performClick()
        rule.mainClock.advanceTimeBy(700)
        rule.onNodeWithText("Pregunta 2").assertExists()
        rule.onNodeWithText("Puntos: 10").assertExists()
    }

    @Test
    fun eachLifelineChangesWhatThePlayerSees() {
        val vm = start()
        val q1 = vm.currentQuestion()!!
        rule.onNodeWithText("50/50").performClick()
        // 50/50 must disable exactly two options, and the right one must stay enabled.
        assertEquals(2, vm.disabledOptions.size)
        vm.disabledOptions.forEach { option(q1, it).assertIsNotEnabled() }
        option(q1, q1.correctKey).assertIsEnabled()

        rule.onNodeWithText("Audiencia").performClick()
        rule.onNodeWithText("Resultados de la Audiencia").assertExists()
        rule.onNodeWithText("Cerrar").performClick()

        // Reads the timer text, such as "Tiempo: 12s", and keeps only its digits: 12 becomes the
        // expected 22 after "Tiempo Extra".
        val time = rule.onNodeWithText("Tiempo:", substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].first().text
        rule.onNodeWithText("Tiempo Extra").performClick()
        rule.onNodeWithText("Tiempo: ${time.filter { it.isDigit() }.toInt() + 10}s").assertExists()
        rule.mainClock.advanceTimeBy(700)

        // Swapping the question moves the counter on to question 2.
        rule.onNodeWithText("Pregunta Nueva").performClick()
        rule.onNodeWithText("Pregunta 2").assertExists()

        rule.onNodeWithText("Respuesta Directa").performClick()
        rule.mainClock.advanceTimeBy(700)
        rule.onNodeWithText("Pregunta 3").assertExists()
        rule.onNodeWithText("Puntos: 10").assertExists()

        // With two tries, the first wrong pick keeps question 3 on screen and disables only that
        // option.
        rule.onNodeWithText("Doble Intento").performClick()
        rule.mainClock.advanceTimeBy(700)
        val q3 = vm.currentQuestion()!!
        val wrong = q3.options.first { it.first != q3.correctKey }.first
        option(q3, wrong).performClick()
        rule.onNodeWithText("Te queda un intento").assertExists()
        rule.mainClock.advanceTimeBy(800)
        rule.onNodeWithText("Pregunta 3").assertExists()
        option(q3, wrong).assertIsNotEnabled()
    }
}
