package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCAPTestScreenKt19 {
  // Button label for a 10-question test.
  @JvmField
  val tenQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "10 preguntas"
    )
  }
}
