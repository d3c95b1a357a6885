/*
 * A no-argument composable lambda that shows a fixed Spanish survival-mode warning banner with
 * small padding, in body-medium text.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The white color overrides the theme's content color, so the caller must place this on a
 * background where white text stays readable.
 */
internal val PsychotechnicalTestSurvivalBanner: @Composable () -> Unit = {
    Text(
        "🔥 MODO SUPERVIVENCIA - ¡Una falla y vuelves a empezar!",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
}
