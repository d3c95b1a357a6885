/*
 * Extends an existing participant ordering so that ties are broken by correct answers.
 */
package com.selnelio.testapp.ui.online

import com.selnelio.testapp.online.DailyTournamentParticipant

internal class CorrectDescendingTieBreaker(
    private val previous: Comparator<DailyTournamentParticipant>
) : Comparator<DailyTournamentParticipant> {
    override fun compare(
        a: DailyTournamentParticipant,
        b: DailyTournamentParticipant
    ): Int {
        val cmp = previous.compare(a, b)
        // Arguments are swapped, so a participant with 7 correct sorts before one with 5.
        return if (cmp != 0) cmp else compareValues(b.correct, a.correct)
    }
}
