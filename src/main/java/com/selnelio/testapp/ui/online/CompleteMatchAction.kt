/*
 * Wraps the completion request for one match as a no-argument callback.
 */
package com.selnelio.testapp.ui.online

import com.selnelio.testapp.online.ChallengeService

internal class CompleteMatchAction(
    private val service: ChallengeService,
    private val matchId: String
) : () -> Unit {
    override fun invoke() {
        service.completeMatch(matchId)
    }
}
