/*
 * Wraps Firestore for head-to-head challenges, their matches and daily tournaments. sendChallenge
 * creates a match document plus a pending challenge that points at it, and the recipient sees it
 * through incomingChallengesFlow. acceptChallenge returns the match id, and markReady in a
 * transaction starts the match once every participant is ready; submitScore and completeMatch then
 * finish it. Daily tournaments live in daily_tournaments with a participants subcollection keyed
 * by uid. Each Flow function wraps a snapshot listener that is removed when the collector cancels,
 * and writes are not awaited, so callers get no success or failure signal.
 */
package com.selnelio.testapp.online

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Only the current user's uid is taken from auth; methods that need it return null, do nothing or
 * emit an empty list when nobody is signed in.
 */
class ChallengeService(private val auth: FirebaseAuth = FirebaseAuth.getInstance()) {
    private val db = Firebase.firestore

    // ----- Challenges -----
    fun sendChallenge(toUid: String, mode: String = "SpeedTraining"): String? {
        val from = auth.currentUser?.uid ?: return null
        // createdAt is shared by the match and the challenge so both carry the same value, while
        // seed comes from a separate clock reading.
        val createdAt = System.currentTimeMillis()
        // document().id makes an id on the client without writing, so the match id is known before
        // the challenge that refers to it is stored; the sender is written as already ready, so
        // one markReady by the recipient can start the match.
        val matchId = db.collection("matches").document().id
        // Create match
        db.collection("matches").document(matchId).set(
            mapOf(
                "id" to matchId,
                "mode" to mode,
                "audienceMode" to mode,
                "seed" to System.currentTimeMillis(),
                "participants" to listOf(from, toUid),
                "hostUid" to from,
                "status" to "ready",
                "scores" to emptyMap<String, Long>(),
                "createdAt" to createdAt,
                "questionTimeSec" to 15,
                "ready" to mapOf(from to true),
            )
        )
        // Sender and recipient are stored as senderUid and recipientUid, which toChallenge maps to
        // fromUid and toUid; the pending status is what both pending-challenge queries filter on.
        val id = db.collection("challenges").document().id
        db.collection("challenges").document(id).set(
            mapOf(
                "id" to id,
                "senderUid" to from,
                "recipientUid" to toUid,
                "mode" to mode,
                "createdAt" to createdAt,
                "status" to "pending",
                "matchId" to matchId,
            )
        )
        // Returns the match id, not the challenge id, before either write has been confirmed.
        return matchId
    }

    /**
     * Each snapshot replaces the whole list, so a challenge drops out as soon as its status leaves
     * pending.
     */
    fun incomingChallengesFlow(): Flow<List<Challenge>> = callbackFlow {
        val uid = auth.currentUser?.uid
        // awaitClose keeps the flow open after the empty list; a callbackFlow block that ends
        // without it fails with IllegalStateException.
        if (uid == null) { trySend(emptyList()); awaitClose {}; return@callbackFlow }
        val reg = db.collection("challenges")
            .whereEqualTo("recipientUid", uid)
            .whereEqualTo("status", "pending")
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(emptyList()); return@addSnapshotListener }
                // Documents lacking a sender or recipient become null in toChallenge and are
                // skipped here.
                val list = snap?.documents?.mapNotNull { it.toChallenge() } ?: emptyList()
                trySend(list)
            }
        awaitClose { reg.remove() }
    }

    /**
     * Same as the incoming flow but keyed on senderUid, giving the sender the challenges that
     * cancelChallenge can act on.
     */
    fun outgoingChallengesFlow(): Flow<List<Challenge>> = callbackFlow {
        val uid = auth.currentUser?.uid
        if (uid == null) { trySend(emptyList()); awaitClose {}; return@callbackFlow }
        val reg = db.collection("challenges")
            .whereEqualTo("senderUid", uid)
            .whereEqualTo("status", "pending")
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(emptyList()); return@addSnapshotListener }
                val list = snap?.documents?.mapNotNull { it.toChallenge() } ?: emptyList()
                trySend(list)
            }
        awaitClose { reg.remove() }
    }

    /**
     * The match id comes from the passed Challenge, not from Firestore, so it is null when that
     * object has none; the match document is left untouched and stays ready until markReady runs.
     */
    fun acceptChallenge(challenge: Challenge): String? {
        auth.currentUser?.uid ?: return null
        val challengeRef = db.collection("challenges").document(challenge.id)
        challengeRef.update("status", "accepted")
        return challenge.matchId
    }

    /**
     * Only the challenge status changes; the match created by sendChallenge stays in place, unlike
     * in cancelChallenge.
     */
    fun declineChallenge(challengeId: String) {
        db.collection("challenges").document(challengeId).update("status", "declined")
    }

    // ----- Match -----
    fun matchFlow(matchId: String): Flow<Match?> = callbackFlow {
        // Emits the match again on every change to its status, ready map or scores.
        val reg = db.collection("matches").document(matchId)
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(null); return@addSnapshotListener }
                // Sends null on a listener error and when the match doesn't exist.
                trySend(snap?.toMatch())
            }
        awaitClose { reg.remove() }
    }

    /**
     * Read-modify-write inside a transaction, which Firestore retries if the document changes in
     * between, so two players submitting at once keep both entries: scores {A:7} plus B's 5 gives
     * {A:7, B:5}. Submitting again replaces this user's earlier score.
     */
    fun submitScore(matchId: String, score: Int) {
        val uid = auth.currentUser?.uid ?: return
        val ref = db.collection("matches").document(matchId)
        db.runTransaction { tx ->
            val snap = tx.get(ref)
            // A missing or non-map scores field starts from an empty map.
            @Suppress("UNCHECKED_CAST")
            val scores = (snap.get("scores") as? Map<String, Long>)?.toMutableMap() ?: mutableMapOf()
            scores[uid] = score.toLong()
            tx.update(ref, mapOf("scores" to scores))
        }
    }

    /**
     * Sets status and completedAt without any condition, so a second call rewrites completedAt.
     */
    fun completeMatch(matchId: String) {
        val ref = db.collection("matches").document(matchId)
        ref.update(mapOf("status" to "completed", "completedAt" to System.currentTimeMillis()))
    }

    /**
     * Deleting the match makes matchFlow emit null through toMatch's exists check, and the
     * cancelled challenge leaves both pending lists.
     */
    fun cancelChallenge(challenge: Challenge) {
        db.collection("challenges").document(challenge.id).update("status", "cancelled")
        challenge.matchId?.let { db.collection("matches").document(it).delete() }
    }

    /**
     * Returns matches of any status the user appears in, found through the participants array
     * written by sendChallenge.
     */
    fun myMatchesFlow(): Flow<List<Match>> = callbackFlow {
        val uid = auth.currentUser?.uid
        if (uid == null) { trySend(emptyList()); awaitClose {}; return@callbackFlow }
        val reg = db.collection("matches")
            .whereArrayContains("participants", uid)
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(emptyList()); return@addSnapshotListener }
                val list = snap?.documents?.mapNotNull { it.toMatch() } ?: emptyList()
                trySend(list)
            }
        awaitClose { reg.remove() }
    }

    /**
     * Trace: participants [A, B] and ready {A: true} from sendChallenge; B calls this, ready
     * becomes {A: true, B: true}, allReady is true and startedAt is set.
     */
    fun markReady(matchId: String) {
        val uid = auth.currentUser?.uid ?: return
        val ref = db.collection("matches").document(matchId)
        db.runTransaction { tx ->
            val snap: DocumentSnapshot = tx.get(ref)
            @Suppress("UNCHECKED_CAST")
            val ready = (snap.get("ready") as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
            ready[uid] = true
            // A missing or empty participants list makes all() true, so the first call starts the
            // match.
            val participants = snap.get("participants") as? List<*> ?: emptyList<Any>()
            val allReady = participants.all { ready[it as String] == true }
            val updates = mutableMapOf<String, Any>("ready" to ready)
            // The match starts a few seconds after the last participant is ready
            if (allReady && snap.getLong("startedAt") == null) {
                // startedAt lies 3000 ms after this device's clock, e.g. 1,000,000 gives
                // 1,003,000; the startedAt null check keeps a later markReady from moving it.
                val startAt = System.currentTimeMillis() + 3000L
                updates["startedAt"] = startAt
                updates["status"] = "in_progress"
            }
            tx.update(ref, updates)
        }
    }

    // ----- Daily Tournament -----
    fun ensureDailyTournament(tournamentId: String, startAt: Long, durationSec: Int = 1200, seed: Long = startAt, audienceMode: String = "EMT") {
        val ref = db.collection("daily_tournaments").document(tournamentId)
        ref.set(
            mapOf(
                "id" to tournamentId,
                "startAt" to startAt,
                "durationSec" to durationSec,
                "seed" to seed,
                "audienceMode" to audienceMode,
                "status" to "scheduled",
                "createdAt" to System.currentTimeMillis()
            ), SetOptions.merge()
        )
    }

    /**
     * The participant document id is the uid, so joining twice touches one document, but each call
     * resets score, correct and wrong to 0, clearing a result already submitted.
     */
    fun joinDailyTournament(tournamentId: String, nick: String) {
        val uid = auth.currentUser?.uid ?: return
        val joinedAt = System.currentTimeMillis()
        val participantRef = db.collection("daily_tournaments").document(tournamentId).collection("participants").document(uid)
        participantRef.set(
            mapOf(
                "uid" to uid,
                "nick" to nick,
                "joinedAt" to joinedAt,
                "score" to 0,
                "correct" to 0,
                "wrong" to 0
            ), SetOptions.merge()
        )
    }

    /**
     * No nick is written here, so a participant who never joined has no nick and
     * toDailyTournamentParticipant drops them from the participants flow.
     */
    fun submitDailyTournamentResult(tournamentId: String, score: Int, correct: Int, wrong: Int, finishedAt: Long = System.currentTimeMillis()) {
        val uid = auth.currentUser?.uid ?: return
        val participantRef = db.collection("daily_tournaments").document(tournamentId).collection("participants").document(uid)
        participantRef.set(
            mapOf(
                "uid" to uid,
                "score" to score,
                "correct" to correct,
                "wrong" to wrong,
                "finishedAt" to finishedAt
            ), SetOptions.merge()
        )
    }

    /**
     * Emits null on a listener error and also when the document lacks startAt, which includes a
     * missing document.
     */
    fun dailyTournamentFlow(tournamentId: String): Flow<DailyTournament?> = callbackFlow {
        val reg = db.collection("daily_tournaments").document(tournamentId)
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(null); return@addSnapshotListener }
                trySend(snap?.toDailyTournament())
            }
        awaitClose { reg.remove() }
    }

    /**
     * No ordering is requested, so documents arrive in Firestore's default document-id order.
     */
    fun dailyTournamentParticipantsFlow(tournamentId: String): Flow<List<DailyTournamentParticipant>> = callbackFlow {
        val reg = db.collection("daily_tournaments").document(tournamentId)
            .collection("participants")
            .addSnapshotListener { snap, e ->
                if (e != null) { trySend(emptyList()); return@addSnapshotListener }
                val list = snap?.documents?.mapNotNull { it.toDailyTournamentParticipant() } ?: emptyList()
                trySend(list)
            }
        awaitClose { reg.remove() }
    }
}

// ===== Converters =====

private fun DocumentSnapshot.toChallenge(): Challenge? {
    // A missing id field falls back to the document id; the challenge is rejected only when sender
    // or recipient is absent.
    val id          = getString("id") ?: this.id
    val fromUid     = getString("senderUid")    ?: return null
    val toUid       = getString("recipientUid") ?: return null
    val mode        = getString("mode")          ?: "SpeedTraining"
    val createdAt   = getLong("createdAt")       ?: 0L
    val statusName  = getString("status")        ?: "pending"
    // valueOf is case-sensitive and throws on unknown names, so a stored "Accepted" reads as
    // pending.
    val status      = runCatching { ChallengeStatus.valueOf(statusName) }
        .getOrDefault(ChallengeStatus.pending)
    val matchId     = getString("matchId")
    return Challenge(id, fromUid, toUid, mode, createdAt, status, matchId)
}

private fun DocumentSnapshot.toMatch(): Match? {
    // A deleted (cancelled) match reads as none.
    if (!exists()) return null
    val id          = getString("id") ?: this.id
    val mode        = getString("mode")         ?: "SpeedTraining"
    val audienceMode = getString("audienceMode") ?: mode
    // Without a stored seed each read takes the current time, so two reads can give different
    // seeds.
    val seed        = getLong("seed")           ?: System.currentTimeMillis()
    @Suppress("UNCHECKED_CAST")
    val participants = (get("participants") as? List<String>) ?: emptyList()
    val statusName  = getString("status")       ?: "ready"
    // Names not found in MatchStatus, compared case-sensitively, read as ready.
    val status      = runCatching { MatchStatus.valueOf(statusName) }
        .getOrDefault(MatchStatus.ready)
    // Values are read as Number so Long and Double both convert; 12.0 becomes 12.
    @Suppress("UNCHECKED_CAST")
    val scores      = ((get("scores") as? Map<String, Number>) ?: emptyMap())
        .mapValues { it.value.toLong().toInt() }
    val questionTimeSec = getLong("questionTimeSec")?.toInt()
    val createdAt   = getLong("createdAt")
    @Suppress("UNCHECKED_CAST")
    val ready       = (get("ready") as? Map<String, Boolean>) ?: emptyMap()
    val startedAt   = getLong("startedAt")
    val completedAt = getLong("completedAt")
    return Match(
        id              = id,
        mode            = mode,
        audienceMode    = audienceMode,
        seed            = seed,
        participants    = participants,
        status          = status,
        scores          = scores,
        questionTimeSec = questionTimeSec,
        createdAt       = createdAt,
        ready           = ready,
        startedAt       = startedAt,
        completedAt     = completedAt
    )
}

private fun DocumentSnapshot.toDailyTournament(): DailyTournament? {
    val id            = getString("id")            ?: this.id
    // A tournament without startAt is not returned at all.
    val startAt       = getLong("startAt")         ?: return null
    // 20 * 60 is 1200 seconds, the same default ensureDailyTournament writes.
    val durationSec   = getLong("durationSec")?.toInt() ?: 20 * 60
    val seed          = getLong("seed")             ?: startAt
    val audienceMode  = getString("audienceMode")  ?: "EMT"
    val statusName    = getString("status")        ?: "scheduled"
    val status        = runCatching {
        DailyTournamentStatus.valueOf(statusName)
    }.getOrDefault(DailyTournamentStatus.scheduled)
    return DailyTournament(
        id           = id,
        startAt      = startAt,
        durationSec  = durationSec,
        seed         = seed,
        audienceMode = audienceMode,
        status       = status,
    )
}

private fun DocumentSnapshot.toDailyTournamentParticipant(): DailyTournamentParticipant? {
    // Falls back to the document id, which joinDailyTournament and submitDailyTournamentResult set
    // to the uid.
    val uid        = getString("uid")     ?: this.id
    // Documents without a nick are skipped by the participants flow.
    val nick       = getString("nick")    ?: return null
    val joinedAt   = getLong("joinedAt")  ?: 0L
    val score      = getLong("score")?.toInt()    ?: 0
    val correct    = getLong("correct")?.toInt()  ?: 0
    val wrong      = getLong("wrong")?.toInt()    ?: 0
    val finishedAt = getLong("finishedAt")
    return DailyTournamentParticipant(
        uid        = uid,
        nick       = nick,
        joinedAt   = joinedAt,
        score      = score,
        correct    = correct,
        wrong      = wrong,
        finishedAt = finishedAt,
    )
}
