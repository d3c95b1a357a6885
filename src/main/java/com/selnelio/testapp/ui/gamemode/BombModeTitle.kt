/*
 * Holds a composable lambda that shows the title "Modo Bomba" on a single line, ending in an
 * ellipsis if space runs out.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal val BombModeTitle: @Composable () -> Unit = {
    Text(
        "Modo Bomba",
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
