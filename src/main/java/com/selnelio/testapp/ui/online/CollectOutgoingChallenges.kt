/*
 * Suspends while collecting the service's outgoing-challenge flow, copying each emitted list
 * unchanged into outgoingChallenges.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService

internal suspend fun collectOutgoingChallenges(service: ChallengeService, outgoingChallenges: MutableState<List<Challenge>>) {
    service.outgoingChallengesFlow().collect(OutgoingChallengesCollector(outgoingChallenges))
}
