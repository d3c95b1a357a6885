/*
 * Orders participants by score with the highest first, comparing b against a so that 90 sorts
 * before 75.
 */
package com.selnelio.testapp.ui.online

import com.selnelio.testapp.online.DailyTournamentParticipant

internal class ScoreDescendingComparator : Comparator<DailyTournamentParticipant> {
    override fun compare(
        a: DailyTournamentParticipant,
        b: DailyTournamentParticipant
    ): Int = compareValues(b.score, a.score)
}
