/*
 * A question whose options are string pairs, with the right one identified by correctKey instead
 * of an index.
 */
package com.selnelio.testapp.ui.gamemode

data class GameQuestion(
    val id: String,
    val source: String,
    val text: String,
    val options: List<Pair<String, String>>,
    val correctKey: String
)
