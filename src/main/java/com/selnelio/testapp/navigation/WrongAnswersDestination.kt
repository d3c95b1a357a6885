/*
 * Produces the route content that draws WrongAnswersScreen, giving it the controller for further
 * navigation.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.screens.WrongAnswersScreen

/**
 * Only the controller reaches the screen; the back stack entry and its arguments are not read.
 */
internal fun wrongAnswersDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    WrongAnswersScreen(navController)
}
