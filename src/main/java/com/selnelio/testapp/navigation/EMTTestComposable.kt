/*
 * Adds the EMT test destination to the graph under its Screen route.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.EMTTestScreen

/**
 * Navegación para el test de EMT.
 */
fun androidx.navigation.NavGraphBuilder.emtTestComposable(navController: NavHostController) {
    composable(
        route = Screen.EMTTest.route
    ) {
        // Only the controller is passed; no showBottomNav argument, unlike the combined test.
        EMTTestScreen(
            navController = navController
        )
    }
}
