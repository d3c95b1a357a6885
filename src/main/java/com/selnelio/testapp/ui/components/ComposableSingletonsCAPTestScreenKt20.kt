package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The count lives only in the text; changing it does not change how many questions a test has.
 */
internal object ComposableSingletonsCAPTestScreenKt20 {
  // Button label for a 20-question test.
  @JvmField
  val twentyQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "20 preguntas"
    )
  }
}
