package com.selnelio.testapp.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Back button for the statistics screen; it holds the NavController so the click can pop the back
 * stack.
 */
internal class NavigationIconContent(
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // navigateUp returns to the previous destination; the icon comes from a shared static
        // lambda.
        IconButton(
            onClick = { navController.navigateUp() },
            // Static icon content generated for StatisticsScreen
            content = `ComposableSingletons$StatisticsScreenKt`.`lambda-2`
        )
    }
}
