package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.LineasEMTTestScreen

/**
 * Navegación para el test de Líneas EMT.
 */
fun androidx.navigation.NavGraphBuilder.lineasEMTTestComposable(navController: NavHostController) {
    // Destination for the EMT lines test, keyed by its route from NavigationRoutes; duplicate
    // routes in one graph would clash.
    composable(
        route = NavigationRoutes.LineasEMTTestScreen.route
    ) {
        LineasEMTTestScreen(
            navController = navController,
            showBottomNav = true
        )
    }
}
