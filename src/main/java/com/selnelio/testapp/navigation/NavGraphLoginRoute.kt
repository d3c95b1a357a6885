package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.ui.components.LoginScreen

/**
 * Route encapsulada para Login
 */
internal class NavGraphLoginRoute(
    private val profileManager: UserProfileManager,
    private val navController: NavHostController
) : AnimatedNavRoute {
    @Composable
    override fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A new NavGraphLoginAction is built on every recomposition of this content, and holds
        // this route's profile manager and controller for the screen to use.
        LoginScreen(action = NavGraphLoginAction(profileManager, navController))
    }
}
