package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Its padding, white colour and bodyMedium style match the other banners, so changing one alone
 * makes them differ.
 */
internal object ComposableSingletonsCAPTestScreenKt7 {
  // Banner text shown while advancing automatically.
  @JvmField
  val autoAdvanceBanner: @Composable () -> Unit = {
    Text(
        text = "⏭️ Avanzando automáticamente...",
        modifier = Modifier.padding(
          horizontal = 12.dp,
          vertical = 4.dp
        ),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
  }
}
