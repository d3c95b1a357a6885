/*
 * Renders the combined test screen for a route and gives it the controller captured at
 * construction, so the screen does its own navigation. Neither the scope nor the back stack entry
 * is read.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.CombinedTestScreen

class CombinedTestScreenDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CombinedTestScreen(navController = navController)
    }
}
