/*
 * Click callback that navigates the controller to the online_history route.
 */
package com.selnelio.testapp.ui.online

import androidx.navigation.NavController

internal class NavigateHistoryAction(private val navController: NavController) : () -> Unit {
    override fun invoke() { navController.navigate("online_history") }
}
