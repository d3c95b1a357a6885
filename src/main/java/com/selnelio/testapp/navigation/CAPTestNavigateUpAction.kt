/*
 * Wraps a NavHostController as a plain callback that navigates up when invoked.
 */
package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController

internal class CAPTestNavigateUpAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.navigateUp()
    }
}
