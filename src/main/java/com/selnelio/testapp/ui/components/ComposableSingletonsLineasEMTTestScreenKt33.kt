package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsLineasEMTTestScreenKt33 {
    /**
     * JvmField exposes the lambda as a plain static field, so callers read one shared instance.
     */
    @JvmField
    val fortyQuestionsText: @Composable RowScope.() -> Unit = {
        Text(
            text = "40 preguntas"
        )
    }
}
