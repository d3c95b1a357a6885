/*
 * Shows the metro topic test screen, passing the stored controller and the entry's topic argument.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.ui.components.MetroTopicTestScreen

/**
 * Route encapsulada para Test de Tema Metro
 */
internal class NavGraphMetroTopicTestRoute(
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // This is null if the entry has no arguments or no "topic" string, and that null is passed
        // on to the screen.
        val topic = backStackEntry.arguments?.getString("topic")
        MetroTopicTestScreen(navController = navController, topic = topic)
    }
}
