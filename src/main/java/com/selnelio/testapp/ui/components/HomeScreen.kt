package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserStats
import com.selnelio.testapp.ui.theme.surface

/**
 * Renders the home feed as one scrolling list in fixed order: greeting, stats card, stats and
 * tools, study planner, one card per main action, then created categories.
 */
@Composable
internal fun HomeScreenContent(
    paddingValues: PaddingValues,
    isCompactMobile: Boolean,
    mainActions: List<HomeAction>,
    userName: String,
    progress: Float,
    savedStats: UserStats,
    accuracyPercent: Int,
    stats: List<StatChip>,
    quickTools: List<QuickTool>,
    navController: NavController
) {
    // Outer padding applies the scaffold insets first, then a horizontal margin of 12dp on compact
    // screens or 16dp otherwise, so content never sits under system bars.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = if (isCompactMobile) 12.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        item { GreetingHeader(userName, isCompactMobile) }
        // Progress, saved stats and accuracy are passed through as given; this screen does no
        // range checking on them.
        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                StatsCardContent(isCompactMobile, progress, savedStats, accuracyPercent)
            }
        }
        item {
            StatsAndToolsPanel(
                stats = stats,
                quickTools = quickTools,
                onToolClick = { tool ->
                    // A custom click handler takes precedence over the route
                    if (tool.onClick != null) tool.onClick()
                    else if (tool.route != null) navController.navigate(tool.route)
                }
            )
        }
        item { StudyGoalPlannerSection() }
        // Each action card uses the same dispatch as the quick tools: a non-null onClick wins and
        // the route is ignored; with neither set, the tap does nothing.
        items(mainActions) { action ->
            HomeActionCard(
                action = action,
                onClick = {
                    if (action.onClick != null) action.onClick.invoke()
                    else if (action.route != null) navController.navigate(action.route)
                }
            )
        }
        item { CreatedCategoriesSection() }
    }
}
