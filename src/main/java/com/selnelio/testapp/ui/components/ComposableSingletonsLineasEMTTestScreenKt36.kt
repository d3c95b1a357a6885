package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt36 {
    /**
     * JvmField turns this into a static field, so one lambda is shared by all callers.
     */
    @JvmField
    val allQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Todas las preguntas"
        )
    }
}
