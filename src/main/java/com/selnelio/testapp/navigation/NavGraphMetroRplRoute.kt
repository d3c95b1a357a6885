/*
 * Presents the metro RPL screen through the animated route contract, with the controller supplied
 * when the route is built.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroRplScreen

/**
 * Route encapsulada para RPL Metro.
 */
internal class NavGraphMetroRplRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // No arguments come from the back stack entry here.
        MetroRplScreen(navController = navController)
    }
}
