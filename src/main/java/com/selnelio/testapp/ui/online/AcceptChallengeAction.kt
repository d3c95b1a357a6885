/*
 * Click callback that accepts an incoming challenge through the service, clears the incoming
 * dialog, then opens the match route.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService

internal class AcceptChallengeAction(
    private val service: ChallengeService,
    private val challenge: Challenge,
    private val navController: NavController,
    private val showIncomingDialog: MutableState<Challenge?>
) : () -> Unit {
    override fun invoke() {
        val matchId = service.acceptChallenge(challenge)
        showIncomingDialog.value = null
        // A null match id only closes the dialog; for a match id of 42 the route becomes
        // online_match/42.
        if (matchId != null) navController.navigate("online_match/$matchId")
    }
}
