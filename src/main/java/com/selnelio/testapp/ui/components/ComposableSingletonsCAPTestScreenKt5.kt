package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver limits this label to Row-based content slots such as a text button.
 */
internal object ComposableSingletonsCAPTestScreenKt5 {
  // Label of the text button that returns to the start.
  @JvmField
  val backToStartLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Volver al inicio"
    )
  }
}
