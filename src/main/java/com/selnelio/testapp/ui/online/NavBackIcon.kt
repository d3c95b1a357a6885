/*
 * Icon button showing a left-arrow glyph that pops the back stack through NavigateBackAction when
 * tapped.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun NavBackIcon(navController: NavController) {
    IconButton(onClick = NavigateBackAction(navController)) {
        Text("←")
    }
}
