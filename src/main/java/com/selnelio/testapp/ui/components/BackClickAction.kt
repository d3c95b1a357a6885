/*
 * Invoked as a click handler, it calls navigateUp on the held NavController.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController

internal class BackClickAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
