/*
 * Renders the psychotechnical tips screen for a route and passes it the controller captured at
 * construction. The animation scope and back stack entry are accepted but never read.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.PsychotechnicalTipsScreen

class PsychotechnicalTipsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PsychotechnicalTipsScreen(navController = navController)
    }
}
