package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Only the label lives here; what restarting does is decided wherever the button is built.
 */
internal object ComposableSingletonsCAPTestScreenKt4 {
  // Label of the restart-test button.
  @JvmField
  val restartTestLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Reiniciar test"
    )
  }
}
