/*
 * Holds a statistic's value text, label, accent color and an optional suffix string.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.ui.graphics.Color

data class StatChip(
    val value: String,
    val label: String,
    val accent: Color,
    val suffix: String = "",
)
