/*
 * Opens the Igualdad test screen for the topic named in the route's arguments and passes the
 * stored controller along for navigation.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.IgualdadTestScreen

class IgualdadTestTopicDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is null if there is no arguments bundle or no topic key, and it is forwarded as is.
        val topic = backStackEntry.arguments?.getString("topic")
        IgualdadTestScreen(navController = navController, selectedTopic = topic)
    }
}
