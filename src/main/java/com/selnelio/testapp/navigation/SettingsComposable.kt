package com.selnelio.testapp.navigation

import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.SettingsScreen

/**
 * Configuración de la navegación a la pantalla de configuraciones.
 */
fun androidx.navigation.NavGraphBuilder.settingsComposable(
    navController: androidx.navigation.NavHostController
) {
    composable(
        route = Screen.Settings.route
    ) {
        // Settings receives the same controller as every other destination, keeping all screens on
        // a single back stack.
        SettingsScreen(navController = navController)
    }
}
