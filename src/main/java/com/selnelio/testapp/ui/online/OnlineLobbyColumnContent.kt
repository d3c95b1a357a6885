/*
 * Renders the online lobby card: next tournament start time and countdown, the player's nick, an
 * edit-nick button, a join button and a rules line. Every piece of mutable state it reads or hands
 * on (nick, draft, dialog flag, joining flag) comes from the caller as MutableState, so changes
 * made by the click actions recompose this content. The join handler is built by
 * JoinTournamentAction from the service, scope, snackbar and navigation passed straight through.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.selnelio.testapp.online.ChallengeService

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.CoroutineScope

/**
 * The ColumnScope receiver means it can only be called inside a caller's Column, yet it still lays
 * out its own full-width, padded Column.
 */
@Composable
internal fun ColumnScope.OnlineLobbyColumnContent(
    nextStart: ZonedDateTime,
    secondsToStart: Int,
    audienceModeLabel: String,
    joinWindowOpen: Boolean,
    nick: MutableState<String>,
    nickDraft: MutableState<String>,
    showNickDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    service: ChallengeService,
    tournamentId: String,
    startAtMillis: Long,
    audienceModeKey: String,
    snackbarHostState: SnackbarHostState,
    isJoiningTournament: MutableState<Boolean>,
    navController: NavController,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Próximo torneo", fontWeight = FontWeight.Bold, color = Color.White)
        Spacer(Modifier.height(6.dp))
        val fmt = DateTimeFormatter.ofPattern("HH:mm")
        // Shows only hour and minute, in whatever zone nextStart already carries.
        Text(nextStart.format(fmt) + " (hora Madrid)", color = Color(0xFF90CAF9))
        Spacer(Modifier.height(6.dp))
        Text("Empieza en ${formatMmSs(secondsToStart)}", color = Color.White)

        Spacer(Modifier.height(12.dp))
        // Because isBlank is used, an empty or whitespace-only nick also shows as unset.
        Text(
            "Tu nick: ${if (nick.value.isBlank()) "Sin configurar" else nick.value}",
            color = Color.White
        )

        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = OpenNickDialogAction(nick, nickDraft, showNickDialog)) {
                Text("Editar nick")
            }
            // The button is disabled outside the join window and while isJoiningTournament is
            // true, so taps during a running join do nothing.
            val enabled = joinWindowOpen && !isJoiningTournament.value
            // rowScope receives this Row's scope; the other arguments are forwarded unchanged,
            // with startAtMillis passed as startAtMs.
            Button(
                onClick = JoinTournamentAction(
                    joinWindowOpen = joinWindowOpen,
                    scope = scope,
                    service = service,
                    tournamentId = tournamentId,
                    startAtMs = startAtMillis,
                    audienceModeKey = audienceModeKey,
                    rowScope = this,
                    snackbarHostState = snackbarHostState,
                    nick = nick,
                    nickDraft = nickDraft,
                    showNickDialog = showNickDialog,
                    isJoining = isJoiningTournament,
                    navController = navController
                ),
                enabled = enabled
            ) {
                // The joining flag is checked first, so during a join the label reads Uniéndose…
                // even with the window open; joinWindowOpen=false and not joining gives Cerrado on
                // a disabled button.
                val label = when {
                    isJoiningTournament.value -> "Uniéndose…"
                    joinWindowOpen -> "Unirme al torneo"
                    else -> "Cerrado"
                }
                Text(label)
            }
        }

        Spacer(Modifier.height(8.dp))
        // audienceModeLabel only changes this wording; audienceModeKey is the value given to the
        // join action.
        Text(
            "Reglas: 20 min, preguntas del modo $audienceModeLabel. Ranking por puntos.",
            color = Color(0xFFB0BEC5),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
