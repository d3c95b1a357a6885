package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt41 {
    /**
     * Unlike the button labels, this takes no RowScope receiver, so it can sit in any container.
     * White text is readable only if the caller paints a darker background behind it.
     */
    @JvmField
    val survivalModeBanner: @Composable () -> Unit = {
        Text(
            text = "🔥 MODO SUPERVIVENCIA - ¡Una falla y vuelves a empezar!",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
