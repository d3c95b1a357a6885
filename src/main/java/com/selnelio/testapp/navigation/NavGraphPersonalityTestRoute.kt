/*
 * Maps the personality test destination to its screen, giving that screen the controller supplied
 * at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.PersonalityTestScreen

/**
 * Route encapsulada para Test de Personalidad
 */
internal class NavGraphPersonalityTestRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The entry is unused, so any arguments the route carries never reach the screen.
        PersonalityTestScreen(navController = navController)
    }
}
