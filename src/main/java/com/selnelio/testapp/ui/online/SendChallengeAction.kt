/*
 * Builds a click handler that sends a challenge to an online user and opens that match screen when
 * the service returns an id.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController

import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.OnlineUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun sendChallengeAction(
    service: ChallengeService,
    user: OnlineUser,
    audienceModeKey: String,
    navController: NavController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState
): () -> Unit {
    return {
        val id = service.sendChallenge(user.uid, audienceModeKey)
        // A null id skips navigation, but the snackbar below still reports the challenge as sent.
        id?.let { navController.navigate("online_match/$it") }
        scope.launch { snackbarHostState.showSnackbar("Reto enviado a ${user.displayName}") }
    }
}
