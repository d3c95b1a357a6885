/*
 * Back-navigation click handler that moves the NavController up one destination when invoked as a
 * function.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController

internal class ProfileScreenBackAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
