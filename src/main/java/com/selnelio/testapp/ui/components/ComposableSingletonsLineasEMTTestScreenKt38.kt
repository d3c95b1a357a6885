package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt38 {
    /**
     * JvmField exposes the lambda as a static field, so every caller reuses the same instance.
     */
    @JvmField
    val chooseAnotherModeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Elegir otro modo/tema"
        )
    }
}
