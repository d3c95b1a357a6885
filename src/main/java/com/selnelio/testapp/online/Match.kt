/*
 * Describes an online match with its participants, scores, ready flags and optional timestamps;
 * status defaults to ready. lastUpdated is null only when all three timestamps are null.
 */
package com.selnelio.testapp.online

data class Match(
    val id: String,
    val mode: String,
    val audienceMode: String = "EMT",
    val seed: Long,
    val participants: List<String>,
    val status: MatchStatus = MatchStatus.ready,
    val scores: Map<String, Int> = emptyMap(),
    val questionTimeSec: Int? = null,
    val createdAt: Long? = null,
    val ready: Map<String, Boolean> = emptyMap(),
    val startedAt: Long? = null,
    val completedAt: Long? = null
) {
    // The latest of the match's timestamps that is set.
    val lastUpdated: Long? get() = completedAt ?: startedAt ?: createdAt
}
