/*
 * Renders the topics menu screen for a route and passes it the controller captured at
 * construction. The scope and back stack entry parameters are unused.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.TopicsMenuScreen

class TopicsMenuDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        TopicsMenuScreen(navController)
    }
}
