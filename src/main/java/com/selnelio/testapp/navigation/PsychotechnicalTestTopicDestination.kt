/*
 * Opens the psychotechnical test screen for the topic held in the route's arguments and gives it
 * the controller stored at construction.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.PsychotechnicalTestScreen

class PsychotechnicalTestTopicDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing bundle or absent topic key gives null, which the screen receives as
        // selectedTopic without any check here.
        val topic = backStackEntry.arguments?.getString("topic")
        PsychotechnicalTestScreen(navController = navController, selectedTopic = topic)
    }
}
