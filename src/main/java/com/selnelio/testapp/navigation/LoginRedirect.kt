package com.selnelio.testapp.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.selnelio.testapp.data.UserProfileManager

/**
 * Wraps LoginScreen so the post-login routing stays in the navigation layer rather than inside the
 * screen.
 */
@Composable
fun LoginRedirect(
    profileManager: UserProfileManager,
    navController: NavHostController
) {
    com.selnelio.testapp.ui.components.LoginScreen(
        onLoginSuccess = {
            // Navigate to onboarding if the profile still needs it,
            // otherwise go directly to Home; Login is removed from the back stack.
            val destination = if (profileManager.needsOnboarding()) {
                Screen.ProfileSetup.route
            } else {
                Screen.Home.route
            }
            navController.navigate(destination) {
                // Inclusive pop removes Login itself, so Back from Home or ProfileSetup leaves the
                // app instead of returning to the login form.
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        }
    )
}
