/*
 * Adds the Metro personality test destination to the graph under its Screen route.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.MetroPersonalityScreen

/**
 * Navegación para el test de personalidad de Metro.
 */
fun androidx.navigation.NavGraphBuilder.metroPersonalityComposable(navController: NavHostController) {
    composable(
        route = Screen.MetroPersonalityTest.route
    ) {
        // Receives the shared controller for its own navigation and is asked to show the bottom
        // bar.
        MetroPersonalityScreen(
            navController = navController,
            showBottomNav = true
        )
    }
}
