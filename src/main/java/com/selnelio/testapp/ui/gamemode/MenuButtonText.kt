/*
 * Supplies a "Ir al menú" button label in default weight, unlike the bold labels beside it.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val MenuButtonText: @Composable RowScope.() -> Unit = {
    Text("Ir al menú")
}
