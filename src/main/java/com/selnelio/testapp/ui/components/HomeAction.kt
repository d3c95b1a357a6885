/*
 * Describes one selectable action: title, subtitle, icon and accent colour, plus an optional route
 * and click handler.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Route and onClick both default to null, so either can be left out.
 */
internal data class HomeAction(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val accent: Color,
    val route: String? = null,
    val onClick: (() -> Unit)? = null
)
