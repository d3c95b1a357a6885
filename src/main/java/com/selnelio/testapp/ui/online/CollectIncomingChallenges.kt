/*
 * Suspends while collecting the service's incoming-challenge flow, passing each list to
 * IncomingChallengesCollector, which updates both the list state and the dialog state.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService

internal suspend fun collectIncomingChallenges(
    service: ChallengeService,
    incomingChallenges: MutableState<List<Challenge>>,
    showIncomingDialog: MutableState<Challenge?>
) {
    service.incomingChallengesFlow().collect(IncomingChallengesCollector(incomingChallenges, showIncomingDialog))
}
