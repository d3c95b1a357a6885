/*
 * Describes a daily tournament; audience mode defaults to "EMT", status to scheduled.
 */
package com.selnelio.testapp.online

data class DailyTournament(
    val id: String,
    val startAt: Long,
    val durationSec: Int,
    val seed: Long,
    val audienceMode: String = "EMT",
    val status: DailyTournamentStatus = DailyTournamentStatus.scheduled
)
