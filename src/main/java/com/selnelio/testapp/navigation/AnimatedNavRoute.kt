package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Content of one graph destination, as the NavGraph*Route classes supply it.
 */
interface AnimatedNavRoute {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
}
