package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label has no click logic; skipping happens only in the handler of the button using it.
 */
internal object ComposableSingletonsCAPTestScreenKt9 {
  // Label of the text button that skips the current question.
  @JvmField
  val skipQuestionLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Saltar pregunta"
    )
  }
}
