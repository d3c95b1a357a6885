package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.CAPTestScreen

/**
 * Navegación para el test CAP.
 * Configura la navegación desde el botón de retroceso.
 */
fun androidx.navigation.NavGraphBuilder.capTestComposable(navController: NavHostController) {
    composable(
        route = Screen.CAPTest.route
    ) {
        // This screen gets only a back callback, not the controller, so it can leave but cannot
        // open other routes itself.
        CAPTestScreen(
            onNavigateBack = CAPTestNavigateUpAction(navController),
            showBottomNav = true
        )
    }
}
