package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt35 {
    /**
     * Held in a JvmField so the same lambda instance is reused across every recomposition.
     */
    @JvmField
    val fiftyQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "50 preguntas"
        )
    }
}
