/*
 * Adds the Metro test destination to the graph under its Screen route.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.MetroTestScreen

/**
 * Navegación para el test de Metro.
 */
fun androidx.navigation.NavGraphBuilder.metroTestComposable(navController: NavHostController) {
    composable(
        route = Screen.MetroTest.route
    ) {
        // Gets only the controller; no showBottomNav argument is passed, unlike the Metro
        // personality test.
        MetroTestScreen(
            navController = navController
        )
    }
}
