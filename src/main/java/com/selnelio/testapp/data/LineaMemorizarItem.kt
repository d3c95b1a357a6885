/*
 * Immutable pair of a line and its route, both plain strings.
 */
package com.selnelio.testapp.data

data class LineaMemorizarItem(
    val line: String,
    val route: String
)
