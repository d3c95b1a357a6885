/*
 * Holds one generated scenario's texts; role may be null, and equality compares all five fields.
 */
package com.selnelio.testapp.data

internal data class MetroGeneratedScenario(
    val role: MetroPersonalityRole?,
    val blockTitle: String,
    val historicalContext: String,
    val psychologistPrompt: String,
    val environment: String
)
