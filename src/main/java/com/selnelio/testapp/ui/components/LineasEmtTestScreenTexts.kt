package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Fixed button labels and banners of the Lineas EMT test screen and its Memorizar and Reto games. */
@Suppress("ktlint:standard:property-naming")
object LineasEmtTestScreenTexts {
    /**
     * Only the bare number, unlike fiftyQuestionsText, which adds the word preguntas.
     */
    @JvmField
    val fiftyText: @Composable RowScope.() -> Unit = {
        Text(
            text = "50"
        )
    }

    @JvmField
    val fortyQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "40 preguntas"
        )
    }

    @JvmField
    val survivalModeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Modo Supervivencia"
        )
    }

    @JvmField
    val fiftyQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "50 preguntas"
        )
    }

    @JvmField
    val allQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Todas las preguntas"
        )
    }

    @JvmField
    val backText: @Composable RowScope.() -> Unit = {
        Text(
            text = "← Volver"
        )
    }

    @JvmField
    val chooseAnotherModeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Elegir otro modo/tema"
        )
    }

    @JvmField
    val restartTestText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reiniciar test"
        )
    }

    @JvmField
    val backToStartText: @Composable RowScope.() -> Unit = {
        Text(
            text = "← Volver al inicio"
        )
    }

    /**
     * The banners take no receiver. They draw white bodyMedium text padded 12 by 4 dp, so their
     * contrast depends on the background the caller places behind them.
     */
    @JvmField
    val survivalModeBanner: @Composable () -> Unit = {
        Text(
            text = "🔥 MODO SUPERVIVENCIA - ¡Una falla y vuelves a empezar!",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * Uses the same padding, color and style as survivalModeBanner, so the two banners look alike.
     */
    @JvmField
    val autoAdvanceBanner: @Composable () -> Unit = {
        Text(
            text = "⏭️ Avanzando automáticamente...",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
