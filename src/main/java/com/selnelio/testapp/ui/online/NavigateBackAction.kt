/*
 * Click callback that pops the top destination off the controller's back stack.
 */
package com.selnelio.testapp.ui.online

import androidx.navigation.NavController

internal class NavigateBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() { navController.popBackStack() }
}
