/*
 * Click handler that navigates to Screen.CAPTestTopic.route followed by a slash and the held
 * topic, so the topic becomes the last path segment.
 */
package com.selnelio.testapp.ui.components

import androidx.navigation.NavController
import com.selnelio.testapp.navigation.Screen

internal class NavigateCapTopicAction(
    private val navController: NavController,
    private val topic: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate(route = Screen.CAPTestTopic.route + "/" + topic)
    }
}
