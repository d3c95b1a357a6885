/*
 * Shows the CAP test screen with no topic. Its back callback calls navigateUp on the stored
 * controller, so the screen goes back without being handed the controller itself.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.CAPTestScreen

class CapTestDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CAPTestScreen(onNavigateBack = { navController.navigateUp() })
    }
}
