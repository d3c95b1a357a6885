/*
 * States a Match can hold; a new Match defaults to ready.
 */
package com.selnelio.testapp.online

enum class MatchStatus {
    ready, in_progress, completed
}
