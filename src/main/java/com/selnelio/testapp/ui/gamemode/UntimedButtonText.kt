/*
 * Supplies a bold "Sin tiempo" label; the RowScope receiver lets it serve as a Material3 Button's
 * content.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val UntimedButtonText: @Composable RowScope.() -> Unit = {
    Text("Sin tiempo", fontWeight = FontWeight.Bold)
}
