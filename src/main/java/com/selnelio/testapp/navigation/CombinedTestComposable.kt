/*
 * Adds the combined test destination to the graph under the route defined in Screen.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.CombinedTestScreen

/**
 * Navegación para la pantalla de test combinada.
 */
fun androidx.navigation.NavGraphBuilder.combinedTestComposable(navController: NavHostController) {
    composable(
        route = Screen.CombinedTest.route
    ) {
        // Gets the shared controller for its own navigation and is asked to show the bottom bar.
        CombinedTestScreen(
            navController = navController,
            showBottomNav = true
        )
    }
}
