/*
 * Pairs a user id and display name with a lastActive timestamp.
 */
package com.selnelio.testapp.online

data class OnlineUser(
    val uid: String,
    val displayName: String,
    val lastActive: Long
)
