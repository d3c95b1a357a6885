/*
 * Binds the psychotechnical test screen to the animated route contract, handing it the controller
 * given at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.PsychotechnicalTestScreen

/**
 * Route encapsulada para Test Psicotécnico
 */
internal class NavGraphPsychotechnicalTestRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The back stack entry is unread, so this destination takes no arguments.
        PsychotechnicalTestScreen(navController = navController)
    }
}
