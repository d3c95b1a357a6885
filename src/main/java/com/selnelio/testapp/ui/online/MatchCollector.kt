/*
 * Stores every match update, including null, and sets up the game from the first non-null match
 * that arrives while the configured flag is false.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Match
import com.selnelio.testapp.ui.gamemode.ModoJuegoViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MatchCollector(
    private val viewModel: ModoJuegoViewModel,
    private val matchState: MutableState<Match?>,
    private val configuredState: MutableState<Boolean>,
    private val questionTimeState: MutableState<Int>
) : FlowCollector<Match?> {
    override suspend fun emit(value: Match?) {
        setMatch(matchState, value)
        if (value != null && !isConfigured(configuredState)) {
            // Configure the game once with the match's seed and audience mode
            viewModel.restartWithSeed(value.seed, value.audienceMode.toAudienceMode())
            // A missing questionTimeSec falls back to 30 seconds.
            setQuestionTime(questionTimeState, (value.questionTimeSec ?: 30))
            // Setting the flag last means later emissions only replace the stored match while the
            // flag stays true, with no restart.
            setConfigured(configuredState, true)
        }
    }
}
