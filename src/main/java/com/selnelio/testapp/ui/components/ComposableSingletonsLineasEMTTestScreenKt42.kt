package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt42 {
    /**
     * This takes no RowScope receiver, unlike the button labels, so any container can host it. Its
     * white text needs a darker background supplied by the caller.
     */
    @JvmField
    val autoAdvanceBanner: @Composable () -> Unit = {
        Text(
            text = "⏭️ Avanzando automáticamente...",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
