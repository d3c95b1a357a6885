package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Fixed button labels and banners of the CAP test screen. */
internal object CapTestScreenTexts {
  // Button label for a 30-question test.
  /**
   * The RowScope receiver means this label only fits inside a Row-based slot, such as a button's
   * content.
   */
  @JvmField
  val thirtyQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "30 preguntas"
    )
  }

  // Label of the back button.
  /**
   * Holds one fixed label; the text is in Spanish like every other label here.
   */
  @JvmField
  val backLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Volver"
    )
  }

  // Label of the restart-test button.
  /**
   * Only the label lives here; what restarting does is decided wherever the button is built.
   */
  @JvmField
  val restartTestLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Reiniciar test"
    )
  }

  // Label of the text button that returns to the start.
  /**
   * The RowScope receiver limits this label to Row-based content slots such as a text button.
   */
  @JvmField
  val backToStartLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Volver al inicio"
    )
  }

  // Banner text shown in survival mode.
  /**
   * Holds one fixed banner lambda; having no parameters, it shows the same text on every call and
   * keeps no state between them.
   */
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

  // Banner text shown while advancing automatically.
  /**
   * Its padding, white colour and bodyMedium style match the other banners, so changing one alone
   * makes them differ.
   */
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

  // Banner text naming the test type.
  /**
   * The test type is fixed in the string, so this banner never reflects any other type.
   */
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

  // Label of the text button that skips the current question.
  /**
   * The label has no click logic; skipping happens only in the handler of the button using it.
   */
  @JvmField
  val skipQuestionLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Saltar pregunta"
    )
  }

  // Button label for a 10-question test.
  @JvmField
  val tenQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "10 preguntas"
    )
  }

  // Button label for a 20-question test.
  /**
   * The count lives only in the text; changing it does not change how many questions a test has.
   */
  @JvmField
  val twentyQuestionsLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "20 preguntas"
    )
  }
}
