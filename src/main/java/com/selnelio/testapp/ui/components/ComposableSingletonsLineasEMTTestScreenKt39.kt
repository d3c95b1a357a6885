package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt39 {
    /**
     * Kept as a JvmField so all callers share one static lambda rather than fresh copies.
     */
    @JvmField
    val restartTestText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reiniciar test"
        )
    }
}
