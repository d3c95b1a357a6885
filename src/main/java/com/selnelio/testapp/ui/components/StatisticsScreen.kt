/*
 * Shows the user's saved study statistics as a scrollable list of cards with a back button in the
 * top bar. A UserStatsManager is created for the current context and read once into a snapshot.
 * Each figure in the snapshot becomes a StatMetric holding a label, a display string, an icon and
 * an accent colour. The first two metrics sit side by side as compact MetricCards, the remaining
 * ones become full-width DetailMetricCards, and an EvolutionCard at the end draws bars for
 * accuracy and completed tests. The three card composables only read the values passed to them and
 * keep no state of their own.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.info
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.success
import com.selnelio.testapp.ui.theme.surface
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary
import com.selnelio.testapp.ui.theme.warning

@Composable
fun StatisticsScreen(navController: NavController) {
    val context = LocalContext.current
    // The manager is keyed on the context, so it is rebuilt only when a different context arrives,
    // not on every recomposition.
    val manager = remember(context) { UserStatsManager(context) }
    // The stats are remembered with no key, so the snapshot is read once and kept while the screen
    // stays in composition. Stored values that change afterwards are not shown until the screen
    // enters composition again.
    val stats = remember { manager.getStats() }
    // Accuracy and average duration are not remembered, so they are asked of the manager again on
    // every recomposition.
    val accuracy = manager.getAccuracyPercent()
    val averageTestDuration = manager.getAverageTestTimeSeconds()

    // The order of this list sets the layout: indices 0 and 1 go to the top row and every later
    // entry becomes a detail card. Percentages get a "%" suffix, and durations in seconds are
    // turned into text by UserStatsManager.formatDuration.
    val metrics = listOf(
        StatMetric("Preguntas respondidas", stats.questionsAnswered.toString(), Icons.Default.Assessment, primary),
        StatMetric("Preguntas acertadas", stats.correctAnswers.toString(), Icons.Default.CheckCircle, success),
        StatMetric("Preguntas falladas", stats.wrongAnswers.toString(), Icons.Default.ErrorOutline, warning),
        StatMetric("Porcentaje de aciertos", "$accuracy%", Icons.AutoMirrored.Filled.TrendingUp, info),
        StatMetric("Tests realizados", stats.testsCompleted.toString(), Icons.Default.Assessment, primary),
        StatMetric("Tiempo medio por test", UserStatsManager.formatDuration(averageTestDuration), Icons.Default.Timer, info),
        StatMetric("Tiempo total estudiando", UserStatsManager.formatDuration(stats.totalStudyTimeSeconds), Icons.Default.Timer, success),
        StatMetric("Tiempo total usando la app", UserStatsManager.formatDuration(stats.totalAppUsageSeconds), Icons.Default.Timer, primary),
        StatMetric("Racha actual", stats.currentStreak.toString(), Icons.AutoMirrored.Filled.TrendingUp, warning),
        StatMetric("Mejor racha", stats.bestStreak.toString(), Icons.AutoMirrored.Filled.TrendingUp, warning),
        StatMetric("Mejor puntuación", "${stats.bestScore}%", Icons.Default.CheckCircle, success),
        StatMetric("Temas completados", stats.topicsCompleted.toString(), Icons.Default.CheckCircle, success),
        StatMetric("Temas pendientes", stats.topicsPending.toString(), Icons.Default.ErrorOutline, warning),
        StatMetric("Estadísticas EMT", stats.emtQuestionsAnswered.toString(), Icons.Default.Assessment, primary),
        StatMetric("Estadísticas Metro", stats.metroQuestionsAnswered.toString(), Icons.Default.Assessment, info),
        StatMetric("Partidas modo juego", stats.gameModeMatches.toString(), Icons.AutoMirrored.Filled.TrendingUp, primary),
        StatMetric("Partidas modo bomba", stats.bombModeMatches.toString(), Icons.AutoMirrored.Filled.TrendingUp, warning)
    )

    // The Scaffold passes its content a padding that clears the top bar, and the bar uses the same
    // background colour as the body. Tapping the navigation icon pops the back stack.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Estadísticas") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = background)
            )
        },
        containerColor = background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The first lazy item is a single row of two boxes, each with weight 1f, so they split
            // the width equally after the 12dp gap.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // take(2) here and drop(2) below split the list, so each metric is drawn
                    // exactly once.
                    metrics.take(2).forEach { metric ->
                        Box(modifier = Modifier.weight(1f)) {
                            MetricCard(metric)
                        }
                    }
                }
            }
            // Metrics from the third one onward are emitted as separate lazy items, so they are
            // composed only as they scroll into view.
            items(metrics.drop(2)) { metric ->
                DetailMetricCard(metric)
            }
            item {
                // The accuracy percent is fetched from the manager again rather than reusing
                // accuracy. The bars cap at 20, so any accuracy of 20 or more, for example 85,
                // fills the whole track.
                EvolutionCard(
                    title = "Resumen",
                    items = listOf(
                        "Aciertos" to manager.getAccuracyPercent(),
                        "Tests" to stats.testsCompleted
                    )
                )
            }
        }
    }
}

/**
 * Draws a compact vertical card: an icon in a tinted circle, then the value in large type above
 * the smaller title.
 */
@Composable
internal fun MetricCard(metric: StatMetric) {
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle takes the metric's accent colour at 12% opacity, and the icon is tinted
            // with the full-strength accent.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(metric.accent.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The title doubles as the icon's content description, so screen readers announce
                // which metric the icon belongs to.
                Icon(metric.icon, contentDescription = metric.title, tint = metric.accent)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(metric.value, color = textPrimary, style = MaterialTheme.typography.titleLarge)
            Text(metric.title, color = textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Draws a full-width horizontal card: a tinted icon on the left, then the title above the value.
 * This swaps the stacking order used by MetricCard.
 */
@Composable
internal fun DetailMetricCard(metric: StatMetric) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits on a rounded square instead of the circle used in MetricCard, so the
            // detail cards are easy to tell apart.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(metric.accent.copy(alpha = 0.12f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(metric.icon, contentDescription = metric.title, tint = metric.accent)
            }
            Spacer(modifier = Modifier.size(12.dp))
            // With weight(1f), the text column takes all the width left after the icon and the
            // spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(metric.title, color = textSecondary, style = MaterialTheme.typography.bodySmall)
                Text(metric.value, color = textPrimary, style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

/**
 * Draws a titled card with one row per label/score pair: the label, a horizontal bar scaled to the
 * score, and the score as a number.
 */
@Composable
internal fun EvolutionCard(title: String, items: List<Pair<String, Int>>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(title, color = textPrimary, style = MaterialTheme.typography.titleMedium)
            // Each Pair is destructured into the label text and the integer that drives the bar.
            items.forEach { (label, score) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                        // Together with the bar's 0.7f weight, the label gets 30% of the width
                        // left after the spacer and the score text are measured.
                        Text(
                            label,
                            modifier = Modifier.weight(0.3f),
                            color = textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        val barHeight = 10.dp
                        // This outer box is the full-width track in a faint primary tint, and the
                        // fill box inside is drawn over it.
                        Box(
                            modifier = Modifier
                                .weight(0.7f)
                                .height(barHeight)
                                .background(primary.copy(alpha = 0.12f), RoundedCornerShape(50))
                        ) {
                            // Bar fill relative to a maximum of 20, with a minimum visible width
                            val ratio = (score.coerceAtMost(20)).toFloat() / 20f
                            // The fill width is the ratio of the track, with at least 5% always
                            // visible. A score of 7 gives 7/20 = 0.35. A score of 30 is capped to
                            // 20, giving 1.0. A score of 0 or less gives 0 or a negative ratio,
                            // which is raised to 0.05.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(ratio.coerceAtLeast(0.05f))
                                    .height(barHeight)
                                    .background(primary, RoundedCornerShape(50))
                            )
                        }
                    // The spacer and the score text have no weight, so Row measures them first and
                    // the label and bar share the remaining width.
                    Spacer(modifier = Modifier.size(10.dp))
                    Text("$score", color = textPrimary, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
