/*
 * Routes to the metro topics menu screen under the animated route contract, forwarding the
 * controller held by this route.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroTopicsMenuScreen

/**
 * Route encapsulada para Menú Temas Metro
 */
internal class NavGraphMetroTopicsMenuRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry is not consulted; no route arguments reach the screen.
        MetroTopicsMenuScreen(navController = navController)
    }
}
