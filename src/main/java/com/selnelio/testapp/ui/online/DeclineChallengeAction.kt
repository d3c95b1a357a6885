/*
 * Click callback that declines a challenge by its id through the service and then clears the
 * incoming-challenge dialog state.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService

internal class DeclineChallengeAction(
    private val service: ChallengeService,
    private val challenge: Challenge,
    private val showIncomingDialog: MutableState<Challenge?>
) : () -> Unit {
    override fun invoke() { service.declineChallenge(challenge.id); showIncomingDialog.value = null }
}
