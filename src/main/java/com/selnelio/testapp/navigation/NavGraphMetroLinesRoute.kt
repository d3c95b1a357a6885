/*
 * Connects the metro lines screen to the animated route contract, passing it the controller given
 * at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroLinesScreen

/**
 * Route encapsulada para Líneas Metro
 */
internal class NavGraphMetroLinesRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Nothing is read from the back stack entry; no route arguments are used.
        MetroLinesScreen(navController = navController)
    }
}
