/*
 * Supplies a plain "Reiniciar desde ronda 1" button label in the default weight and size.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val RestartFromRoundOneText: @Composable RowScope.() -> Unit = {
    Text("Reiniciar desde ronda 1")
}
