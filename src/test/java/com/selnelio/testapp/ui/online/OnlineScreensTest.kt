/*
 * Runs the online screens with two users in one process, A and B, switching between them by
 * signing in as each. Each user has its own NavGraph composed in a tagged Box, so node can look up
 * text inside one user's tree. The tests call ChallengeService directly to set up or read back
 * matches and tournaments. They check lobby challenges, a full match, a daily tournament's end and
 * ranking, and the match history, switching users before each step that must act as one of them.
 */
package com.selnelio.testapp.ui.online

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.selnelio.testapp.navigation.NavGraph
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.Match
import com.selnelio.testapp.online.MatchStatus
import com.selnelio.testapp.ui.gamemode.ModoJuegoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Two users in one process (switching by signing in as each), each in the app's NavGraph of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnlineScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val auth = FirebaseAuth.getInstance()
    private val service = ChallengeService(auth)
    /**
     * Makes the users' emails and the tournament id differ on every run.
     */
    private val run = System.nanoTime()
    private val navs = mutableMapOf<String, NavHostController>()
    private val showA = mutableStateOf(false)
    /**
     * Unconfined runs the match collector on the launching thread up to its first suspension; the
     * scope is cancelled after each test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() { scope.cancel(); auth.signOut() }

    private fun email(name: String) = "$name$run@test.es"
    private fun signIn(name: String): String {
        auth.signInWithEmailAndPassword(email(name), "secret")
        return auth.currentUser!!.uid
    }

    @Composable
    private fun Host(tag: String, route: String, modifier: Modifier = Modifier) = Box(modifier.testTag(tag)) {
        // Registers the host's controller under its tag so tests can pop or inspect it.
        val nav = rememberNavController().also { navs[tag] = it }
        NavGraph(nav)
        // Keyed on the controller, so the route is navigated to once, not on every recomposition.
        LaunchedEffect(nav) { nav.navigate(route) }
    }

    private fun node(tag: String, text: String, substring: Boolean = false) =
        rule.onNode(hasText(text, substring) and hasAnyAncestor(hasTestTag(tag)))

    /** B's lobby opens first, then A's under it; A is signed in at the end. */
    private fun twoLobbies() {
        // B signs in before B's lobby is composed, and A before A's; setting showA adds A's host
        // to the column, giving each host half the height.
        signIn("b")
        rule.setContent {
            Column {
                Host("b", Screen.OnlineLobby.route, Modifier.weight(1f))
                if (showA.value) Host("a", Screen.OnlineLobby.route, Modifier.weight(1f))
            }
        }
        rule.waitForIdle()
        signIn("a")
        showA.value = true
        rule.waitForIdle()
    }

    /** A challenges B from the lobby's users tab and is taken to the match. */
    private fun challengeB() {
        // Advances five seconds so the presence heartbeat lists B in A's users tab.
        rule.mainClock.advanceTimeBy(5_000) // a presence heartbeat
        node("a", "Usuarios").performClick()
        // Targets the "Retar" button inside A's host whose parent also holds B's email.
        rule.onNode(hasText("Retar") and hasAnyAncestor(hasTestTag("a")) and hasParent(hasAnyDescendant(hasText(email("b"))))).performClick()
        rule.waitForIdle()
        node("a", "Esperando al rival").assertExists()
    }

    @Test
    fun lobbyChallengesAreDeclinedOrCancelled() {
        twoLobbies()
        challengeB()
        // The untagged lookups expect exactly one prompt, the one B receives.
        rule.onNodeWithText("Rechazar").performClick()
        rule.onNodeWithText("Nuevo reto").assertDoesNotExist()
        // A leaves the waiting screen for the lobby to look at its challenges tab.
        rule.runOnIdle { navs["a"]!!.popBackStack() }
        node("a", "Retos").performClick()
        node("a", "Cancelar").assertDoesNotExist()

        challengeB()
        rule.onNodeWithText("Nuevo reto").assertExists()
        rule.runOnIdle { navs["a"]!!.popBackStack() }
        node("a", "Retos").performClick()
        node("a", "📬 Retos recibidos").assertExists()
        node("a", "📤 Tus retos").assertExists()
        // A cancels its pending challenge, and B's prompt is expected to go away.
        node("a", "Cancelar").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Nuevo reto").assertDoesNotExist()
    }

    /** Goes through the game's instructions and lets its question time run out. */
    private fun playOut(tag: String) {
        node(tag, "Continuar").performScrollTo().performClick()
        node(tag, "Empezar").performScrollTo().performClick()
        // Allows 3.5 s for the countdown plus 16 s of question time with no answer given.
        rule.mainClock.advanceTimeBy(3_500 + 16_000)
        rule.waitForIdle()
    }

    @Test
    fun acceptedChallengeIsPlayedByBothAndCompletes() {
        twoLobbies()
        // A signed in last in twoLobbies, so this is A's uid.
        val a = auth.currentUser!!.uid
        challengeB()
        val b = signIn("b")
        rule.onNodeWithText("Aceptar").performClick()
        rule.waitForIdle()
        // The sender is ready from the start; B's ready starts the match three seconds later.
        node("b", "Estoy listo").performClick()
        // Real time is slept past the three-second start, then the Compose clock is advanced.
        Thread.sleep(3_100)
        rule.mainClock.advanceTimeBy(500)
        signIn("a")
        playOut("a")
        signIn("b")
        playOut("b")
        node("a", "Rival: 0").assertExists()
        node("b", "Tu puntuación: 0").assertExists()

        // The match id comes from the matchId argument of A's current screen.
        val id = rule.runOnIdle { navs["a"]!!.currentBackStackEntry!!.arguments!!.getString("matchId")!! }
        var match: Match? = null
        // Collects the match into match; the assertions read the latest value after the UI idles.
        scope.launch { service.matchFlow(id).collect { match = it } }
        rule.waitForIdle()
        assertEquals(MatchStatus.completed, match!!.status)
        // Neither player answered, so both scores are 0.
        assertEquals(mapOf(a to 0, b to 0), match!!.scores)
    }

    @Test
    fun dailyTournamentIsPlayedUntilItsTimeRunsOutAndRanked() {
        val id = "tournament_$run"
        // It runs for 30 s and its last 6 s are left when the screen opens.
        val startAt = System.currentTimeMillis() - 24_000
        signIn("b")
        service.ensureDailyTournament(id, startAt, 30)
        service.joinDailyTournament(id, "Bea")
        service.submitDailyTournamentResult(id, 30, 3, 0)
        signIn("a")
        service.joinDailyTournament(id, "Ana")
        rule.setContent { Host("a", Screen.DailyTournament.route + "/" + id) }
        rule.waitForIdle()

        val vm = rule.runOnIdle { ViewModelProvider(navs["a"]!!.currentBackStackEntry!!)[ModoJuegoViewModel::class.java] }
        val q = vm.currentQuestion()!!
        node("a", q.options.first { it.first == q.correctKey }.second).performClick()
        node("a", "Aciertos: 1 | Fallos: 0").assertExists()
        // The tournament's wall-clock end passes while the local countdown still runs.
        Thread.sleep((startAt + 30_000 - System.currentTimeMillis() + 300).coerceAtLeast(0))
        rule.mainClock.advanceTimeBy(31_000)
        rule.waitForIdle()

        node("a", "Torneo finalizado").assertExists()
        // A's one right answer is expected to show as 10 pts.
        node("a", "10 pts").assertExists()
        val bea = node("a", "Bea").getUnclippedBoundsInRoot().top
        val ana = node("a", "Ana").getUnclippedBoundsInRoot().top
        // Bea is expected above Ana in the ranking, since a smaller top value is higher on screen.
        assertTrue(bea < ana)
    }

    @Test
    fun historyOpensFromTheLobbyAndShowsTheCompletedMatch() {
        val b = signIn("b")
        signIn("a")
        // A sends the challenge and scores 5; B then readies, scores 7 and completes it, so A is
        // expected to see a loss at 5-7.
        val id = service.sendChallenge(b)!!
        service.submitScore(id, 5)
        signIn("b")
        service.markReady(id)
        service.submitScore(id, 7)
        service.completeMatch(id)
        signIn("a")
        rule.setContent { Host("a", Screen.OnlineLobby.route) }
        node("a", "Historial").performClick()
        node("a", "Derrota (vs $b)").assertExists()
        node("a", "5-7").assertExists()
    }
}
