/*
 * Bundles a tool's title, icon and badge with an optional route and click callback, both null by
 * default.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class QuickTool(
    val title: String,
    val icon: ImageVector,
    val badge: String,
    val route: String? = null,
    val onClick: (() -> Unit)? = null
)
