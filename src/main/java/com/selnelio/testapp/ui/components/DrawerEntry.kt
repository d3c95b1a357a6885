/*
 * Holds one drawer item's label, icon vector and click action.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class DrawerEntry(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit
)
