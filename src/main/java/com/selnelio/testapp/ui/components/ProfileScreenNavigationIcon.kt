/*
 * Top-bar back button: an icon button whose click runs ProfileScreenBackAction to navigate up one
 * destination.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun ProfileScreenNavigationIcon(navController: NavController) {
    IconButton(
        onClick = ProfileScreenBackAction(navController),
        content = ProfileScreenSlots.backIcon
    )
}
