/*
 * Adapts navigating up on the given NavController into a no-argument callback.
 */
package com.selnelio.testapp.ui.online

import androidx.navigation.NavController

internal class NavigateUpAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
