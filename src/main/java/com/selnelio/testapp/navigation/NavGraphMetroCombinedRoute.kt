/*
 * Fits the combined metro screen to the animated route contract, handing it the controller
 * supplied at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroCombinedScreen

/**
 * Route encapsulada para Combinado Metro
 */
internal class NavGraphMetroCombinedRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry is ignored; only the stored controller is passed.
        MetroCombinedScreen(navController = navController)
    }
}
