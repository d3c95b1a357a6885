package com.selnelio.testapp.online

import com.google.firebase.firestore.DocumentSnapshot

// ===== Converters =====

private fun DocumentSnapshot.toChallenge(): Challenge? {
    // The stored "id" field wins; the document id is only the fallback.
    val id          = getString("id") ?: this.id
    // A challenge with no sender or recipient is dropped (null) rather than built with blank ids.
    val fromUid     = getString("senderUid")    ?: return null
    val toUid       = getString("recipientUid") ?: return null
    val mode        = getString("mode")          ?: "SpeedTraining"
    val createdAt   = getLong("createdAt")       ?: 0L
    val statusName  = getString("status")        ?: "pending"
    // An unknown or misspelled status string falls back to pending instead of throwing, because
    // valueOf is case-sensitive and matches the enum names exactly.
    val status      = runCatching { ChallengeStatus.valueOf(statusName) }
        .getOrDefault(ChallengeStatus.pending)
    val matchId     = getString("matchId")
    return Challenge(id, fromUid, toUid, mode, createdAt, status, matchId)
}

private fun DocumentSnapshot.toMatch(): Match? {
    val id          = getString("id") ?: this.id
    val mode        = getString("mode")         ?: "SpeedTraining"
    val audienceMode = getString("audienceMode") ?: mode
    // With no stored seed, each read takes the current time, so two clients reading the same
    // document can get different seeds.
    val seed        = getLong("seed")           ?: System.currentTimeMillis()
    @Suppress("UNCHECKED_CAST")
    val participants = (get("participants") as? List<String>) ?: emptyList()
    val statusName  = getString("status")       ?: "ready"
    val status      = runCatching { MatchStatus.valueOf(statusName) }
        .getOrDefault(MatchStatus.ready)
    @Suppress("UNCHECKED_CAST")
    val scores      = ((get("scores") as? Map<String, Number>) ?: emptyMap())
        .mapValues { it.value.toLong().toInt() }
    // Left null when absent, so the caller chooses the default time.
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

private fun DocumentSnapshot.toDailyTournament(): com.selnelio.testapp.online.DailyTournament? {
    val id            = getString("id")            ?: this.id
    // A tournament with no start time cannot be scheduled and is skipped.
    val startAt       = getLong("startAt")         ?: return null
    // A missing duration defaults to 20 * 60 = 1200 seconds (20 minutes).
    val durationSec   = getLong("durationSec")?.toInt() ?: 20 * 60
    // Without a seed, startAt is used, so every client derives the same value for the same
    // tournament.
    val seed          = getLong("seed")             ?: startAt
    val audienceMode  = getString("audienceMode")  ?: "EMT"
    val statusName    = getString("status")        ?: "scheduled"
    val status        = runCatching {
        com.selnelio.testapp.online.DailyTournamentStatus.valueOf(statusName)
    }.getOrDefault(com.selnelio.testapp.online.DailyTournamentStatus.scheduled)
    return com.selnelio.testapp.online.DailyTournament(
        id           = id,
        startAt      = startAt,
        durationSec  = durationSec,
        seed         = seed,
        audienceMode = audienceMode,
        status       = status,
    )
}

private fun DocumentSnapshot.toDailyTournamentParticipant(): com.selnelio.testapp.online.DailyTournamentParticipant? {
    val uid        = getString("uid")     ?: this.id
    // Participants without a nick are skipped; missing counters default to 0.
    val nick       = getString("nick")    ?: return null
    val joinedAt   = getLong("joinedAt")  ?: 0L
    val score      = getLong("score")?.toInt()    ?: 0
    val correct    = getLong("correct")?.toInt()  ?: 0
    val wrong      = getLong("wrong")?.toInt()    ?: 0
    val finishedAt = getLong("finishedAt")
    return com.selnelio.testapp.online.DailyTournamentParticipant(
        uid        = uid,
        nick       = nick,
        joinedAt   = joinedAt,
        score      = score,
        correct    = correct,
        wrong      = wrong,
        finishedAt = finishedAt,
    )
}
