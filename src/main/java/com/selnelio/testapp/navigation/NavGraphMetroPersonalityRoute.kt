/*
 * Exposes the metro personality screen as an animated route, handing it the controller stored at
 * construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroPersonalityScreen

/**
 * Route encapsulada para Personalidad Metro
 */
internal class NavGraphMetroPersonalityRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The entry parameter is unused; the screen's only input is that controller.
        MetroPersonalityScreen(navController = navController)
    }
}
