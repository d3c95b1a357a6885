/*
 * Supplies the default close icon tinted with the theme's error color, typed as AnimatedVisibility
 * content so it can animate in and out.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val ErrorCloseIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        Icons.Default.Close,
        null,
        tint = MaterialTheme.colorScheme.error
    )
}
