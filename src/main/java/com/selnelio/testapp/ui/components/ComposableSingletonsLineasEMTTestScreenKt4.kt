package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt4 {
    /**
     * JvmField makes this a single static lambda shared by all callers, never a new copy.
     */
    @JvmField
    val fiftyText: @Composable RowScope.() -> Unit = {
        Text(
            text = "50"
        )
    }
}
