/*
 * Wraps a NavController as a plain click callback that navigates up one level when invoked.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController

@Suppress("ClassNaming")
internal class NavigateUpOnClick(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke(): Unit {
        navController.navigateUp()
    }
}
