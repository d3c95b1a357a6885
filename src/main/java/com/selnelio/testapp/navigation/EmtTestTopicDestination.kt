/*
 * Opens the EMT test screen for the route's topic argument and passes it the stored controller for
 * further navigation.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.EMTTestScreen

class EmtTestTopicDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or topic key yields null, which goes through unchanged as
        // selectedTopic.
        val topic = backStackEntry.arguments?.getString("topic")
        EMTTestScreen(navController = navController, selectedTopic = topic)
    }
}
