package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.StatisticsScreen

/**
 * Registers the statistics destination; the route comes from Screen so callers and graph
 * share one string.
 */
fun androidx.navigation.NavGraphBuilder.statisticsComposable(navController: NavHostController) {
    composable(
        route = Screen.Statistics.route
    ) {
        StatisticsScreen(navController = navController)
    }
}
