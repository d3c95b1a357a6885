/*
 * Binds the psychotechnical learning screen to the animated route contract, passing it the
 * controller this route stores.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.PsychotechnicalLearnScreen

/**
 * Route encapsulada para Aprender Psicotécnico
 */
internal class NavGraphPsychotechnicalLearnRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Only the controller is forwarded; the back stack entry is left unread.
        PsychotechnicalLearnScreen(navController = navController)
    }
}
