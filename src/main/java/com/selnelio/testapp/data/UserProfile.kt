/*
 * Plain user record whose defaults (empty strings, zero timestamps, no photo) allow construction
 * without arguments.
 */
package com.selnelio.testapp.data

data class UserProfile(
    val uid: String = "",
    val displayName: String = "",
    val email: String = "",
    val registrationTimestamp: Long = 0L,
    val selectedPreparation: String = "",
    val lastConnectionTimestamp: Long = 0L,
    val photoBase64: String? = null,
    val onboardingCompleted: Boolean = false
)
