package com.selnelio.testapp.navigation

import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.ProfileScreen

/**
 * Configuración de la navegación a la pantalla de perfil.
 */
fun androidx.navigation.NavGraphBuilder.profileComposable(
    navController: androidx.navigation.NavHostController
) {
    composable(
        route = Screen.Profile.route
    ) {
        // Unlike the test screens, no showBottomNav argument is passed, so the screen's own
        // default decides the bar.
        ProfileScreen(navController = navController)
    }
}
