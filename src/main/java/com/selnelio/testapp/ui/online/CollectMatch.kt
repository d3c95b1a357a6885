/*
 * Subscribes to one match's update flow and hands every emitted value to a MatchCollector, which
 * stores it and configures the game on the first match.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.Match
import com.selnelio.testapp.ui.gamemode.ModoJuegoViewModel

internal suspend fun collectMatch(
    service: ChallengeService,
    matchId: String,
    viewModel: ModoJuegoViewModel,
    matchState: MutableState<Match?>,
    configuredState: MutableState<Boolean>,
    questionTimeState: MutableState<Int>
) {
    // Suspends here until the match flow completes or the coroutine is cancelled.
    service.matchFlow(matchId).collect(
        MatchCollector(viewModel, matchState, configuredState, questionTimeState)
    )
}
