package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt37 {
    /**
     * As a JvmField, this lambda is one shared static instance, not recreated per use.
     */
    @JvmField
    val backText: @Composable RowScope.() -> Unit = {
        Text(
            text = "← Volver"
        )
    }
}
