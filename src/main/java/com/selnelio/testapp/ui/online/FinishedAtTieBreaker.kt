/*
 * Adds a finish-time step after an earlier comparator and uses it only when that comparator
 * returns zero.
 */
package com.selnelio.testapp.ui.online

import com.selnelio.testapp.online.DailyTournamentParticipant

/**
 * Tie-breaker helper: prefer the earlier finishedAt (faster); a missing finishedAt sorts last.
 */
internal class FinishedAtTieBreaker(
    private val previous: Comparator<DailyTournamentParticipant>
) : Comparator<DailyTournamentParticipant> {
    override fun compare(
        a: DailyTournamentParticipant,
        b: DailyTournamentParticipant
    ): Int {
        var cmp = previous.compare(a, b)
        if (cmp == 0) {
            // A null time becomes Long.MAX_VALUE, so an unfinished participant sorts after any
            // finished one, and two unfinished participants stay tied.
            val fa = a.finishedAt ?: Long.MAX_VALUE
            val fb = b.finishedAt ?: Long.MAX_VALUE
            cmp = compareValues(fa, fb)
        }
        return cmp
    }
}
