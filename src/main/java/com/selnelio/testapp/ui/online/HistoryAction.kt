/*
 * Text button in a row that, when clicked, runs NavigateHistoryAction and pushes the
 * online_history route.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

/**
 * As a RowScope extension, it can only be called inside a Row's content.
 */
@Composable
internal fun RowScope.HistoryAction(navController: NavController) {
    TextButton(onClick = NavigateHistoryAction(navController)) {
        Text("Historial", fontSize = 13.sp)
    }
}
