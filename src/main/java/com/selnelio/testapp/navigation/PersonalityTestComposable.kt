/*
 * Adds the personality test destination to the graph under its Screen route.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.PersonalityTestScreen

/**
 * Navegación para el test de personalidad.
 */
fun androidx.navigation.NavGraphBuilder.personalityTestComposable(navController: NavHostController) {
    composable(
        route = Screen.PersonalityTest.route
    ) {
        // Receives the shared controller for its own navigation and is asked to show the bottom
        // bar.
        PersonalityTestScreen(
            navController = navController,
            showBottomNav = true
        )
    }
}
