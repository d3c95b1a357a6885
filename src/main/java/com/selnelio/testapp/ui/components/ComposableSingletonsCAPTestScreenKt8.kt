package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The test type is fixed in the string, so this banner never reflects any other type.
 */
internal object ComposableSingletonsCAPTestScreenKt8 {
  // Banner text naming the test type.
  @JvmField
  val testTypeBanner: @Composable () -> Unit = {
    Text(
        text = "Tipo: CAP (Viajeros)",
        modifier = Modifier.padding(
          horizontal = 12.dp,
          vertical = 4.dp
        ),
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium
    )
  }
}
