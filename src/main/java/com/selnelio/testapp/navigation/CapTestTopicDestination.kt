/*
 * Opens the CAP test screen for the topic carried in the route's arguments. Its back callback
 * calls navigateUp on the stored controller.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.CAPTestScreen

class CapTestTopicDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is null when the entry has no arguments bundle or no topic key, and the screen then
        // gets a null selectedTopic.
        val topic = backStackEntry.arguments?.getString("topic")
        CAPTestScreen(onNavigateBack = { navController.navigateUp() }, selectedTopic = topic)
    }
}
