package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt40 {
    /**
     * JvmField exposes this lambda as a static field, so one instance is shared by callers.
     */
    @JvmField
    val backToStartText: @Composable RowScope.() -> Unit = {
        Text(
            text = "← Volver al inicio"
        )
    }
}
