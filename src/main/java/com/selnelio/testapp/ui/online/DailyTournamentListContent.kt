/*
 * Renders an already sorted participant list as lazy list rows and leaves the ordering to the
 * caller.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.lazy.LazyListScope
import com.selnelio.testapp.online.DailyTournamentParticipant

internal class DailyTournamentListContent(
    private val sorted: List<DailyTournamentParticipant>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Only the top 50 participants are listed
        val rows = sorted.take(50)
        // No item keys are passed, and the content type lambda returns null for every row.
        lazyColumn.items(rows.size, null, { null }, participantRowContent(rows))
    }
}
