/*
 * Plugs the equality test screen into the animated route contract, forwarding the controller this
 * route was built with.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.IgualdadTestScreen

/**
 * Route encapsulada para Test de Igualdad.
 */
internal class NavGraphIgualdadTestRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // No back stack arguments are read; the controller is the sole input.
        IgualdadTestScreen(navController = navController)
    }
}
