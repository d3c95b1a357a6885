/*
 * Opens the Lineas EMT test screen for the route's topic argument and hands it the stored
 * controller.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.LineasEMTTestScreen

class LineasEmtTestTopicDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Reads the topic from the entry's arguments; with no bundle or no key the result is null,
        // and it still reaches the screen.
        val topic = backStackEntry.arguments?.getString("topic")
        LineasEMTTestScreen(navController = navController, selectedTopic = topic)
    }
}
