/*
 * Pairs an environment text with a focus text, visible only within this file.
 */
package com.selnelio.testapp.ui.components

private data class EmtPersonalityScenario(
    val environment: String,
    val focus: String
)
