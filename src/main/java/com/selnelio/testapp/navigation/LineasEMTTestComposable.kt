package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.LineasEMTTestScreen

/**
 * Navegación para el test de Líneas EMT.
 */
fun androidx.navigation.NavGraphBuilder.lineasEMTTestComposable(navController: NavHostController) {
    // Destination for the EMT lines test, keyed by its route from Screen; duplicate
    // routes in one graph would clash.
    composable(
        route = Screen.LineasEMTTest.route
    ) {
        LineasEMTTestScreen(
            navController = navController,
            showBottomNav = true
        )
    }
}
