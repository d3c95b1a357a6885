package com.selnelio.testapp.data

/**
 * Private, so RouteFact is visible only inside this file.
 */
private data class RouteFact(
    val line: String,
    val a: String,
    val b: String
)
