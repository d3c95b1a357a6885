/*
 * Click callback that navigates to the emt_test_topic route with the topic as its path segment.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController

internal class NavigateToTopic(
    private val navController: NavController,
    private val topic: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate("emt_test_topic/$topic")
    }
}
