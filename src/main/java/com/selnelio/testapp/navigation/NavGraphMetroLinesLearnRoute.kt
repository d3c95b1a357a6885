/*
 * Wraps the metro lines learning screen as an animated route, giving it the controller this route
 * holds.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroLinesLearnScreen

/**
 * Route encapsulada para Aprender Líneas Metro
 */
internal class NavGraphMetroLinesLearnRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The route holds no state of its own, so recomposition just redraws the screen with that
        // controller.
        MetroLinesLearnScreen(navController = navController)
    }
}
