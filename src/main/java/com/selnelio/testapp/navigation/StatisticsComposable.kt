package com.selnelio.testapp.navigation

import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.selnelio.testapp.ui.components.StatisticsScreen

/**
 * Registers the statistics destination; the route comes from NavigationRoutes so callers and graph
 * share one string.
 */
fun androidx.navigation.NavGraphBuilder.statisticsComposable(navController: NavHostController) {
    composable(
        route = NavigationRoutes.Statistics.route
    ) {
        StatisticsScreen(navController = navController)
    }
}
