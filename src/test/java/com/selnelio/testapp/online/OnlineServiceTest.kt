/*
 * Exercises challenges, daily tournaments and presence end to end with two users in one process,
 * switching the acting user by signing in again before each service call. The latest helper
 * collects each flow on an unconfined scope as the user signed in at that moment, and keeps
 * collecting as that user after later sign-ins. Each read through latest first idles the
 * Robolectric main looper, so callbacks queued by earlier calls have been delivered before the
 * value is checked. Emails and the tournament id carry a nanoTime suffix, so each run uses its own
 * accounts and tournament.
 */
package com.selnelio.testapp.online

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.selnelio.testapp.ui.online.ScoreDescendingComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Two users in one process (switching by signing in as each) on the in-memory Firestore. */
@RunWith(RobolectricTestRunner::class)
class OnlineServiceTest {
    /**
     * One FirebaseAuth instance is shared by the service and every PresenceManager built here, so
     * signing in switches the user for all of them at once.
     */
    private val auth = FirebaseAuth.getInstance()
    private val service = ChallengeService(auth)
    /**
     * Unconfined starts each collector on the calling thread, so collection has begun before
     * latest returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val run = System.nanoTime()

    /**
     * Cancelling the scope stops every collector started by latest; signing out leaves no user for
     * the next test.
     */
    @After
    fun tearDown() { scope.cancel(); auth.signOut() }

    private fun signIn(name: String): String {
        // The uid is read right after the call without waiting on its task; it identifies this
        // user in later assertions.
        auth.signInWithEmailAndPassword("$name$run@test.es", "secret")
        return auth.currentUser!!.uid
    }

    /** Collects the flow (as the user signed in now) and reads its latest value. */
    private fun <T> latest(flow: Flow<T>): () -> T? {
        // Written by the collector and read by the returned lambda; it stays null until the flow
        // first emits.
        var value: T? = null
        scope.launch { flow.collect { value = it } }
        // Idling first runs queued main-looper work, so the value reflects the calls made just
        // before the read.
        return { shadowOf(Looper.getMainLooper()).idle(); value }
    }

    @Test
    fun challengeIsSentAcceptedPlayedOrDeclinedOrCancelled() {
        // b signs in first only to obtain its uid; a then becomes the sender.
        val b = signIn("b")
        val a = signIn("a")
        val outgoing = latest(service.outgoingChallengesFlow())
        // sendChallenge returns the match id, and the !! fails the test if it returns null.
        val matchId = service.sendChallenge(b, "METRO")!!
        assertEquals(listOf(matchId), outgoing()!!.map { it.matchId })

        signIn("b")
        val incoming = latest(service.incomingChallengesFlow())
        val challenge = incoming()!!.single()
        assertEquals(a to "METRO", challenge.fromUid to challenge.mode)
        assertEquals(matchId, service.acceptChallenge(challenge))
        // incoming was started while b was signed in, so it still shows b's pending list.
        assertEquals(emptyList<Challenge>(), incoming())
        val match = latest(service.matchFlow(matchId))
        // The participants list holds the sender first and the receiver second.
        assertEquals(listOf(a, b), match()!!.participants)
        assertEquals(MatchStatus.ready, match()!!.status)
        // The sender is ready from the start, so b's ready starts the match.
        service.markReady(matchId)
        assertEquals(MatchStatus.in_progress, match()!!.status)
        // b scores 7; a then scores 5 and completes, so the map holds one entry per uid.
        service.submitScore(matchId, 7)
        signIn("a")
        service.submitScore(matchId, 5)
        service.completeMatch(matchId)
        assertEquals(mapOf(a to 5, b to 7), match()!!.scores)
        assertEquals(MatchStatus.completed, match()!!.status)
        // outgoing is still a's collector, and a completed challenge is no longer listed there.
        assertEquals(emptyList<Challenge>(), outgoing())

        // Declined: it leaves both pending lists.
        service.sendChallenge(b)
        signIn("b")
        // Declining takes the challenge id, while cancelling below takes the whole Challenge.
        service.declineChallenge(incoming()!!.single().id)
        assertEquals(emptyList<Challenge>(), incoming())
        assertEquals(emptyList<Challenge>(), outgoing())

        // Cancelled by the sender: its match is deleted and reads as none.
        signIn("a")
        val cancelledMatch = service.sendChallenge(b)!!
        // incoming is b's collector, so it sees the new challenge even though a is signed in.
        assertEquals(1, incoming()!!.size)
        val gone = latest(service.matchFlow(cancelledMatch))
        service.cancelChallenge(outgoing()!!.single())
        assertEquals(emptyList<Challenge>(), incoming())
        // After cancellation the match flow emits null.
        assertNull(gone())
    }

    @Test
    fun dailyTournamentIsJoinedAndRanked() {
        // The run suffix keeps tournaments from different runs apart.
        val id = "20261212_20_EMT_$run"
        val startAt = 1_800_000_000_000L
        signIn("a")
        service.ensureDailyTournament(id, startAt)
        service.joinDailyTournament(id, "Ana")
        signIn("b")
        // Each player ensures the day's tournament again before joining; there is still one.
        service.ensureDailyTournament(id, startAt)
        service.joinDailyTournament(id, "Bea")
        val tournament = latest(service.dailyTournamentFlow(id))
        // startAt is compared back exactly as passed to ensureDailyTournament.
        assertEquals(startAt to DailyTournamentStatus.scheduled, tournament()!!.startAt to tournament()!!.status)
        val participants = latest(service.dailyTournamentParticipantsFlow(id))
        assertEquals(2, participants()!!.size)

        // b (Bea) submits 90 and a (Ana) 40, so descending order puts Bea first.
        service.submitDailyTournamentResult(id, score = 90, correct = 9, wrong = 1)
        signIn("a")
        service.submitDailyTournamentResult(id, score = 40, correct = 4, wrong = 6)
        val ranking = participants()!!.sortedWith(ScoreDescendingComparator())
        assertEquals(listOf("Bea" to 90, "Ana" to 40), ranking.map { it.nick to it.score })
        // The correct counts follow the same order: 9 for Bea, 4 for Ana.
        assertEquals(listOf(9, 4), ranking.map { it.correct })
    }

    @Test
    fun presenceListsActiveUsersWithinTheWindow() {
        val b = signIn("b")
        // Kept so b's presence can be stopped later.
        val presenceB = PresenceManager(auth)
        presenceB.startPresence(scope)
        // b's presence is over 1.5 s old when a's starts, so the 1,000 ms window below holds only
        // a.
        Thread.sleep(1_500)
        val a = signIn("a")
        PresenceManager(auth).startPresence(scope)
        // Filters out users from other runs that share the store.
        val mine = setOf(a, b)
        val recent = latest(PresenceManager(auth).onlineUsersFlow(windowMs = 1_000))
        val online = latest(PresenceManager(auth).onlineUsersFlow())
        assertEquals(listOf(a), recent()!!.map { it.uid }.filter { it in mine })
        assertEquals(setOf(a, b), online()!!.map { it.uid }.filter { it in mine }.toSet())

        signIn("b")
        // Called while b is signed in; afterwards only a remains in the default window.
        presenceB.stopPresence()
        assertEquals(listOf(a), online()!!.map { it.uid }.filter { it in mine })
    }
}
