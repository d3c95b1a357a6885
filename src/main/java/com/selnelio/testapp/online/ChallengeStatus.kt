/*
 * Lists challenge states; lower-case names match stored status strings read through valueOf.
 */
package com.selnelio.testapp.online

enum class ChallengeStatus {
    pending, accepted, declined, cancelled, expired
}
