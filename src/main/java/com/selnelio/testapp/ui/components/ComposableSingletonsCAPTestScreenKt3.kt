package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds one fixed label; the text is in Spanish like every other label here.
 */
internal object ComposableSingletonsCAPTestScreenKt3 {
  // Label of the back button.
  @JvmField
  val backLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Volver"
    )
  }
}
