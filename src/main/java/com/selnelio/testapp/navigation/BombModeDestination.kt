/*
 * Renders the bomb mode screen for a navigation route and passes on the controller captured at
 * construction. The scope and back stack entry parameters are accepted but never read.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.gamemode.BombModeScreen

class BombModeDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        BombModeScreen(navController = navController)
    }
}
