/*
 * Pairs an answer choice's text with whether it is the correct one.
 */
package com.selnelio.testapp.ui.gamemode

data class BombOption(
    val text: String,
    val isCorrect: Boolean
)
