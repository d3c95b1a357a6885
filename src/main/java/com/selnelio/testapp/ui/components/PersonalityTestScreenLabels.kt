/*
 * Compose text slots for the personality test screen's restart and back-to-start actions. The
 * first three are receiverless composable lambdas, and the rest take a RowScope receiver. Several
 * pairs render the same Spanish text, so callers choose a value by the slot type it must fit.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val personalityTestRestartText = @Composable {
        Text("Reiniciar test")
    }

internal val personalityTestBackToStartArrowText = @Composable {
        Text("\u2190 Volver al inicio")
    }

internal val personalityTestBackToStartText = @Composable {
        Text("Volver al inicio")
    }

/**
 * The RowScope receiver matches the content parameter of Material 3 buttons, so this can be passed
 * straight in as a button's content.
 */
internal val personalityTestViewReportsLabel: @Composable RowScope.() -> Unit = {
        Text("Ver mis informes")
    }

internal val personalityTestRestartLabel: @Composable RowScope.() -> Unit = {
        Text("Reiniciar test")
    }

internal val personalityTestBackToStartLabel: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver al inicio")
    }

internal val personalityTestRestartLabelAlt: @Composable RowScope.() -> Unit = {
        Text("Reiniciar test")
    }

internal val personalityTestBackLabel: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver")
    }

internal val personalityTestBackToStartLabelAlt: @Composable RowScope.() -> Unit = {
        Text("\u2190 Volver al inicio")
    }
