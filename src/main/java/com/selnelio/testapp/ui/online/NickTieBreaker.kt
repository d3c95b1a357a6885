/*
 * Adds a nick comparison after an earlier comparator, ordering its ties alphabetically.
 */
package com.selnelio.testapp.ui.online

import com.selnelio.testapp.online.DailyTournamentParticipant

internal class NickTieBreaker(
    private val previous: Comparator<DailyTournamentParticipant>
) : Comparator<DailyTournamentParticipant> {
    override fun compare(
        a: DailyTournamentParticipant,
        b: DailyTournamentParticipant
    ): Int {
        var cmp = previous.compare(a, b)
        // Lowercasing both nicks makes "ana" and "Ana" compare equal, so they stay tied.
        if (cmp == 0) cmp = compareValues(
            a.nick.lowercase(),
            b.nick.lowercase()
        )
        return cmp
    }
}
