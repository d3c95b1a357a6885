package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means this label only fits inside a Row-based slot, such as a button's
 * content.
 */
internal object ComposableSingletonsCAPTestScreenKt2 {
  // Button label for a 30-question test.
  @JvmField
  val thirtyQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "30 preguntas"
    )
  }
}
