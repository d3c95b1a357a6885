/*
 * Builds the statistics list as a function over LazyListScope, appending in order a top spacer, an
 * optional empty-state note, the first four metrics in a horizontal row, the rest one per row,
 * weekly and monthly evolution cards and a bottom spacer.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.data.UserStats
import com.selnelio.testapp.data.UserStatsManager

internal class StatisticsColumnContent(
    private val stats: UserStats,
    private val metrics: List<StatMetric>,
    private val manager: UserStatsManager
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Static item contents generated for StatisticsScreen
        scope.item(content = StatisticsScreenListItems.topSpacer)
        // The note appears only when both counts are zero; one completed test alone hides it.
        if (stats.testsCompleted == 0 && stats.questionsAnswered == 0) {
            scope.item(content = StatisticsScreenListItems.emptyStatsNote)
        }
        scope.item(content = {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // With two metrics the row holds two cards, and drop(4) below then yields none.
                val top4 = metrics.take(4)
                items(
                    count = top4.size,
                    key = null,
                    contentType = { null }
                ) { index ->
                    MetricCard(top4[index])
                }
            }
        })
        // Metrics after the first four are listed one per row
        val detail = metrics.drop(4)
        scope.items(
            count = detail.size,
            key = null,
            contentType = { null }
        ) { index ->
            DetailMetricCard(detail[index])
        }
        // The manager is queried when this item composes, not when invoke runs.
        scope.item(content = { EvolutionCard("Evolución semanal", manager.getWeeklyEvolution()) })
        scope.item(content = { EvolutionCard("Evolución mensual", manager.getMonthlyEvolution()) })
        scope.item(content = StatisticsScreenListItems.bottomSpacer)
    }
}
