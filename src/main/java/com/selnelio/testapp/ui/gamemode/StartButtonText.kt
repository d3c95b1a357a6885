/*
 * Supplies a bold "Empezar" label, typed to fit a Material3 Button's RowScope content slot.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val StartButtonText: @Composable RowScope.() -> Unit = {
    Text("Empezar", fontWeight = FontWeight.Bold)
}
