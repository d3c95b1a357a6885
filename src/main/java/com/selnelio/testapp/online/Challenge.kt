/*
 * Holds one challenge as read from Firestore, with its sender, recipient and linked match id.
 */
package com.selnelio.testapp.online

data class Challenge(
    val id: String,
    val fromUid: String,
    val toUid: String,
    val mode: String,
    val createdAt: Long,
    val status: ChallengeStatus = ChallengeStatus.pending,
    val matchId: String? = null
)
