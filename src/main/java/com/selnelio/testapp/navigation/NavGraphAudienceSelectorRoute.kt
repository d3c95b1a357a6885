/*
 * Adapts the audience selector screen to the animated route contract, passing along the controller
 * supplied at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.AudienceSelectorScreen

/**
 * Route encapsulada para Selector de Público.
 */
internal class NavGraphAudienceSelectorRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry goes unused, since this screen receives only the controller.
        AudienceSelectorScreen(navController = navController)
    }
}
