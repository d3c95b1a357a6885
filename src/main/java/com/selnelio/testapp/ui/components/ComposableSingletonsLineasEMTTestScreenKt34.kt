package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt34 {
    /**
     * JvmField makes this a static field, so every caller shares the same lambda instance.
     */
    @JvmField
    val survivalModeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Modo Supervivencia"
        )
    }
}
