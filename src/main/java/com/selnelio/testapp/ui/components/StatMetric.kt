/*
 * Pairs a titled metric value with a vector icon and an accent color, with every field required.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class StatMetric(
    val title: String,
    val value: String,
    val icon: ImageVector,
    val accent: Color,
)
