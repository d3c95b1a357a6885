package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.data.UserProfileManager

/**
 * Route encapsulada para Login
 */
internal class NavGraphLoginRoute(
    private val profileManager: UserProfileManager,
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // The post-login routing is LoginRedirect's, with this route's profile
        // manager and controller.
        LoginRedirect(profileManager, navController)
    }
}
