package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Holds one fixed banner lambda; having no parameters, it shows the same text on every call and
 * keeps no state between them.
 */
internal object ComposableSingletonsCAPTestScreenKt6 {
  // Banner text shown in survival mode.
  @JvmField
  val survivalModeBanner: @Composable () -> Unit = {
    Text(
        text = "\uD83D\uDD25 MODO SUPERVIVENCIA - ¡Una falla y vuelves a empezar!",
        modifier = Modifier.padding(
          horizontal = 12.dp,
          vertical = 4.dp
        ),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
  }
}
