/*
 * Supplies a bold "Continuar" label; the RowScope receiver matches a Material3 Button's content
 * slot, so it can be passed there directly.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val ContinueButtonText: @Composable RowScope.() -> Unit = {
    Text("Continuar", fontWeight = FontWeight.Bold)
}
