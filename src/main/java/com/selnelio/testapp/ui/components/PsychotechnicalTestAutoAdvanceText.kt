/*
 * A no-argument composable lambda that shows a fixed Spanish notice with a small amount of
 * horizontal and vertical padding.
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
 * White is set directly instead of taken from the theme, so whether the text is readable depends
 * on the background the caller draws behind it.
 */
internal val PsychotechnicalTestAutoAdvanceText: @Composable () -> Unit = {
    Text(
        "⏭️ Avanzando automáticamente...",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
}
