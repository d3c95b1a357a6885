/*
 * Renders the home screen for a route and passes it the controller captured at construction. The
 * animation scope and back stack entry are accepted but unused.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.HomeScreen

class HomeDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        HomeScreen(navController)
    }
}
