/*
 * One player's tournament entry; score and answer counts default to zero, finishedAt to null.
 */
package com.selnelio.testapp.online

data class DailyTournamentParticipant(
    val uid: String,     // uid del usuario
    val nick: String,
    val joinedAt: Long,
    val score: Int = 0,
    val correct: Int = 0,
    val wrong: Int = 0,
    val finishedAt: Long? = null
)
