/*
 * Supplies the navigation graph with the content for one route, passing the shared controller on
 * to FavoritesScreen.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.screens.FavoritesScreen

/**
 * The lambda never reads its back stack entry, so no route arguments reach the screen.
 */
internal fun favoritesDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    FavoritesScreen(navController)
}
