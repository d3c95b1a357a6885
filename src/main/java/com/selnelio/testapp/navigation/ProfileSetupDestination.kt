/*
 * Gives the navigation graph the composable content that renders ProfileSetupScreen with the
 * shared controller.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.ProfileSetupScreen

/**
 * The lambda's receiver and parameter match a route's content type; the entry is not read, so no
 * arguments are passed.
 */
internal fun profileSetupDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    ProfileSetupScreen(navController)
}
