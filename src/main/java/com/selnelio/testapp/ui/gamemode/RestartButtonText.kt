/*
 * Supplies the "Reiniciar" button label, set larger than the default text size and heavier than
 * bold.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val RestartButtonText: @Composable RowScope.() -> Unit = {
    Text(
        "Reiniciar",
        fontSize = 18.sp,
        fontWeight = FontWeight.Black
    )
}
