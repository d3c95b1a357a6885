/*
 * Holds three fixed item lambdas for a LazyColumn list: an 8 dp top gap, a note for when there are
 * no stats yet, and an 8 dp bottom gap. As vals of an object, each lambda is built once and reused
 * by every composition that passes it to item().
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.ui.theme.textSecondary

/**
 * Static items of the statistics list (StatisticsColumnContent): the top gap, the empty-state note
 * and the bottom gap.
 */
internal object StatisticsScreenListItems {
    val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * Uses the theme's textSecondary colour so the empty-state hint reads as secondary text.
     */
    val emptyStatsNote: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Aún no hay estadísticas. Completa un test para ver tu progreso.",
            color = textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
