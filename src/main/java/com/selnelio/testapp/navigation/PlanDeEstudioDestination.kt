/*
 * Builds the composable content for the route that shows PlanDeEstudioScreen, handing it the
 * navigation controller.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.PlanDeEstudioScreen

/**
 * The back stack entry is not read here, so PlanDeEstudioScreen receives no route arguments.
 */
internal fun planDeEstudioDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    PlanDeEstudioScreen(navController)
}
