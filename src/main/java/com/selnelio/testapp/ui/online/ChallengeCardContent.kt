/*
 * Renders the bodies of the two challenge cards, incoming and outgoing, and hands their buttons to
 * ChallengeService. Accepting navigates to the online match route only when acceptChallenge
 * returns a non-null value, and that value becomes the route's argument. Declining and cancelling
 * only call the service. Neither function holds state of its own, so a card changes only when it
 * is recomposed with another Challenge.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.ChallengeStatus

// Body of an incoming challenge card: who sends it, its mode, accept or decline.
@Composable
internal fun IncomingChallengeContent(challenge: Challenge, service: ChallengeService, navController: NavController) {
    Column(Modifier.padding(12.dp)) {
        // Only the first six characters of the sender's uid are shown. take does not fail on a
        // shorter uid, which is shown whole.
        Text("De: ${challenge.fromUid.take(6)}", color = Color.White, fontWeight = FontWeight.SemiBold)
        Text("Modo: ${challenge.mode}", color = Color.LightGray)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null result from acceptChallenge leaves the screen where it is. A value such as
            // "x1" navigates to "online_match/x1".
            Button(onClick = { service.acceptChallenge(challenge)?.let { navController.navigate("online_match/$it") } }) { Text("Aceptar") }
            OutlinedButton(onClick = { service.declineChallenge(challenge.id) }) { Text("Rechazar") }
        }
    }
}

// Body of an outgoing challenge card: its recipient and status, and cancelling it.
@Composable
internal fun OutgoingChallengeContent(challenge: Challenge, service: ChallengeService) {
    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        val st = challenge.status
        // Three statuses get their own colour, and any other status falls to light grey.
        val color = when (st) { ChallengeStatus.pending -> Color(0xFFFFE082); ChallengeStatus.accepted -> Color(0xFF81C784); ChallengeStatus.declined -> Color(0xFFE57373); else -> Color.LightGray }
        // weight(1f) gives the text the row's spare width, which keeps the cancel button at the
        // row's end.
        Text("${challenge.toUid.take(6)} → $st", color = color, modifier = Modifier.weight(1f))
        OutlinedButton(onClick = { service.cancelChallenge(challenge) }) { Text("Cancelar") }
    }
}
