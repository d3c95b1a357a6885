/*
 * A navigation destination drawing its content in an animated scope for a back-stack entry.
 */
package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

interface AnimatedNavRoute {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry)
}
