/*
 * Tests the bomb game mode through the app's navigation, reading its BombModeViewModel to know
 * which options are right. start opens the screen, waits up to 30 s for the start button to become
 * enabled, picks the untimed mode if asked and waits for the first round. waitForRound has to run
 * again after every action that builds a new round.
 */
package com.selnelio.testapp.ui.gamemode

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BombModeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    // Opens the mode through the app's NavGraph and starts a run in the chosen mode.
    private fun start(timed: Boolean): BombModeViewModel {
        val nav = rule.openInApp(Screen.BombMode.route)
        // Taken from the current back stack entry; the test relies on it being the instance behind
        // the screen.
        val vm = ViewModelProvider(nav.currentBackStackEntry!!)[BombModeViewModel::class.java]
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Empezar") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        if (!timed) rule.onNodeWithText("Sin tiempo").performClick()
        rule.onNodeWithText("Empezar").performClick()
        waitForRound(vm)
        return vm
    }

    // The round is built off the main thread and handed back through the main looper.
    private fun waitForRound(vm: BombModeViewModel) = rule.waitUntil(30_000) {
        // Runs the main looper's pending work on each poll so that the round posted from the
        // background reaches the ViewModel.
        shadowOf(Looper.getMainLooper()).idle()
        !vm.roundLoading && vm.options.isNotEmpty()
    }

    private fun tap(text: String) {
        // The options sit in a scrollable list, so the target is scrolled into view before the
        // click.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun defusingAdvancesTheRoundAndTappingTheAnswerCostsALifeKeepingTheBest() {
        val vm = start(timed = false)
        val wrong = vm.options.filterNot { it.isCorrect }
        wrong.forEach { tap(it.text) }
        rule.onNodeWithText("¡Bomba desactivada!").assertExists()
        // 10 points an elimination, then 100 + 5 * round for the defused bomb.
        val best = wrong.size * 10 + 105
        rule.onNodeWithText("Puntos: $best").assertExists()
        rule.onNodeWithText("Siguiente ronda").performClick()
        waitForRound(vm)
        rule.onNodeWithText("Ronda 2").assertExists()
        tap(vm.options.first { it.isCorrect }.text)
        rule.onNodeWithText("¡BOOM! Te quedan 2 vidas").assertExists()
        rule.onNodeWithText("Vidas: 2").assertExists()
        // A lost round keeps the best score and the one round reached before it.
        rule.onNodeWithText("Récord: $best puntos · 1 rondas").assertExists()
        rule.onNodeWithText("Continuar").performClick()
        waitForRound(vm)
        rule.onNodeWithText("Ronda 2").assertExists()
    }

    @Test
    fun timedRunExplodesWhenTheTimeRunsOut() {
        val vm = start(timed = true)
        rule.onNodeWithText("16 s").assertExists()
        // Idles the looper past the 16 s shown so the countdown runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        rule.waitForIdle()
        rule.onNodeWithText("¡BOOM! Te quedan 2 vidas").assertExists()
        rule.onNodeWithText("Respuesta correcta: ${vm.correctAnswerText}").assertExists()
    }
}
