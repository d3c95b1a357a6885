/*
 * Click handler that navigates to the route "psychotechnical_test_topic/" followed by the held
 * topic string.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController

internal class NavigatePsychoTopicAction(
    private val navController: NavController,
    private val topic: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = "psychotechnical_test_topic/" + topic)
    }
}
