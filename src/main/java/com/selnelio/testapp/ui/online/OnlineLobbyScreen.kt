/*
 * Builds the online lobby screen: three tabs for the daily tournament, connected users and pending
 * challenges, plus a nickname dialog and an incoming-challenge dialog. One launched effect starts
 * presence and runs collectors that fill the user list and both challenge lists. A second effect
 * updates a millisecond clock every second, and that clock drives the tournament countdown and the
 * registration window. The tournament tab works out the next slot in Europe/Madrid with
 * nextTournamentStart, and from it the start time, a key per slot and mode, and the remaining
 * seconds. Several MutableState holders are passed whole to helper functions, so the screen and
 * those helpers share the same state objects.
 */
package com.selnelio.testapp.ui.online

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.R
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.OnlineUser
import com.selnelio.testapp.online.PresenceManager
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.components.AppAudienceModeManager
import com.google.firebase.auth.FirebaseAuth
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnlineLobbyScreen(navController: NavController) {
    // Each remember keeps one instance across recompositions, so presence and challenge collectors
    // always run against the same service objects instead of new ones on every recomposition.
    val auth = remember { FirebaseAuth.getInstance() }
    val presence = remember { PresenceManager(auth) }
    val challenges = remember { ChallengeService(auth) }
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // Read once when the screen enters composition and falls back to EMT when the manager returns
    // null; any mode other than METRO is labelled "EMT" below.
    val mode = remember { AppAudienceModeManager.get(ctx) ?: AppAudienceMode.EMT }
    val modeKey = mode.name
    val modeLabel = if (mode == AppAudienceMode.METRO) "Metro" else "EMT"
    var onlineUsers by remember { mutableStateOf(emptyList<OnlineUser>()) }
    // Kept as a plain MutableState rather than a delegate because the holder object itself is
    // handed to the collector function.
    val incomingChallenges = remember { mutableStateOf(emptyList<Challenge>()) }
    // The same holder is exposed as the delegated showIncoming below, so a value set through the
    // holder is the one the dialog at the bottom reads.
    val showIncomingState = remember { mutableStateOf<Challenge?>(null) }
    var showIncoming by showIncomingState
    val outgoingChallenges = remember { mutableStateOf(emptyList<Challenge>()) }

    val tabState = remember { mutableStateOf(0) }
    var tab by tabState
    // Every remember in the tournament tab that is keyed on nowMs is recomputed on each one-second
    // tick.
    var nowMs by remember { mutableStateOf(System.currentTimeMillis()) }
    val prefs = remember { ctx.getSharedPreferences("online_prefs", Context.MODE_PRIVATE) }
    // getString may return null, so the elvis operator makes an empty string the value for a
    // missing nickname.
    val nick = remember { mutableStateOf(prefs.getString("tournament_nick", "") ?: "") }
    val showNickDialogState = remember { mutableStateOf(false) }
    val showNickDialog by showNickDialogState
    // Seeded from nick only once, because the remember has no key; later changes to nick do not
    // reset the draft.
    val nickDraft = remember { mutableStateOf(nick.value) }
    val joiningTournament = remember { mutableStateOf(false) }

    // Null when nobody is signed in, and then the filter below removes no one.
    val meUid = auth.currentUser?.uid

    // Heartbeat de presencia + listas
    LaunchedEffect(Unit) {
        presence.startPresence(scope)
        // Each emission replaces the whole list, with the signed-in user's own entry filtered out.
        launch { presence.onlineUsersFlow(10_000).collect { onlineUsers = it.filter { u -> u.uid != meUid } } }
        // Both lists hold pending challenges only; the first incoming one opens the dialog.
        launch { collectIncomingChallenges(challenges, incomingChallenges, showIncomingState) }
        launch { collectOutgoingChallenges(challenges, outgoingChallenges) }
    }
    // Reloj para cuenta atrás
    LaunchedEffect(Unit) {
        // The loop ends only when the effect's coroutine is cancelled as the screen leaves
        // composition; delay is the cancellation point.
        while (true) { nowMs = System.currentTimeMillis(); delay(1000) }
    }

    DisposableEffect(Unit) {
        // The scope from rememberCoroutineScope is cancelled when the screen leaves composition,
        // so stopPresence is given GlobalScope, which outlives the screen.
        onDispose { presence.stopPresence(GlobalScope) }
    }

    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = SelectTabZeroAction(tabState)) {
                        Icon(Icons.Default.Schedule, contentDescription = stringResource(R.string.daily_challenges))
                    }
                    IconButton(onClick = { navController.navigate(Screen.Statistics.route) }) {
                        Icon(Icons.Default.BarChart, contentDescription = stringResource(R.string.stats_title))
                    }
                    HistoryAction(navController)
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(Color(0xFF101720))) {
            // Indices 0 to 2 map to Torneo, Usuarios and Retos, and any other value matches no
            // branch of the when below, so no content is shown.
            TabRow(selectedTabIndex = tab) {
                Tab(selected = tab==0, onClick = { tab = 0 }, text = { Text("Torneo") })
                Tab(selected = tab==1, onClick = { tab = 1 }, text = { Text("Usuarios") })
                Tab(selected = tab==2, onClick = { tab = 2 }, text = { Text("Retos") })
            }
            when (tab) {
                0 -> {
                    // Competición diaria a horas fijas, hora de Europe/Madrid
                    val zone = remember { ZoneId.of("Europe/Madrid") }
                    // Rebuilt on each tick, so the slot and everything derived from it follow the
                    // Madrid clock.
                    val now = remember(nowMs) { ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMs), zone) }
                    val limitHours = remember { listOf(8, 12, 16, 18, 20, 22) }
                    // At 17:30 Madrid time this gives 18:00 today; at 22:30 it gives 08:00
                    // tomorrow.
                    val nextStart = remember(now) { nextTournamentStart(now, limitHours) }
                    val startMs = remember(nextStart) { nextStart.toInstant().toEpochMilli() }
                    // The key is built from the upcoming slot and the mode, e.g. a 20:00 slot in
                    // METRO mode gives "yyyyMMdd_20_METRO".
                    val dateKey = remember(nextStart, modeKey) { nextStart.format(DateTimeFormatter.ofPattern("yyyyMMdd_HH")) + "_" + modeKey }
                    // La inscripción abre 10 minutos antes del inicio
                    val canRegister = remember(nowMs, startMs) { nowMs >= startMs - 10 * 60_000L && nowMs < startMs }
                    // Whole seconds are truncated, so 95,500 ms left gives 95; a negative
                    // difference is clamped to 0 before the division.
                    val remainingSec = remember(nowMs, startMs) { ((startMs - nowMs).coerceAtLeast(0)/1000).toInt() }

                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)) {
                        Text("Competición diaria $modeLabel", color = Color.White, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(8.dp))
                        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530))) {
                            // State holders are passed whole, not their values, so the card's
                            // content reads and writes the screen's own nick, dialog and joining
                            // state.
                            OnlineLobbyColumnContent(nextStart, remainingSec, modeLabel, canRegister, nick, nickDraft, showNickDialogState, scope, challenges, dateKey, startMs, modeKey, snackbarHostState, joiningTournament, navController)
                        }
                        Spacer(Modifier.height(12.dp))
                        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530))) {
                            Column(Modifier.padding(12.dp)) {
                                // This text is fixed and repeats limitHours by hand, so a change
                                // to the slot list must be made here too.
                                Text("Horarios del día (ES): 08 · 12 · 16 · 18 · 20 · 22", color = Color.LightGray)
                            }
                        }
                    }
                }
                1 -> {
                    Text("Usuarios conectados", modifier = Modifier.padding(16.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // No key is given, so rows are tracked by position, and a reordered list
                        // reuses rows by index.
                        items(onlineUsers) { u ->
                            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1b2631))) {
                                Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        // Only the display name is shown; the uid stays inside u
                                        // and goes to the challenge action.
                                        Text(u.displayName, color = Color.White, fontWeight = FontWeight.SemiBold)
                                    }
                                    // The challenge is sent in the current app mode.
                                    Button(onClick = sendChallengeAction(challenges, u, modeKey, navController, scope, snackbarHostState)) { Text("Retar") }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    Text("Retos pendientes", modifier = Modifier.padding(16.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
                    // Both the incoming and outgoing holders are passed, so this tab draws from
                    // the same lists the collectors update.
                    LazyColumn(modifier = Modifier.fillMaxSize(), content = OnlineLobbyListContent(incomingChallenges, challenges, navController, outgoingChallenges))
                }
            }
        }
    }

    // Visible while showNickDialogState is true; dismissing outside the dialog and pressing cancel
    // both use NickDialogDismiss.
    if (showNickDialog) {
        AlertDialog(
            onDismissRequest = NickDialogDismiss(showNickDialogState),
            confirmButton = {
                TextButton(onClick = NickSaveAction(prefs, nickDraft, nick, showNickDialogState)) { Text(stringResource(R.string.action_save)) }
            },
            dismissButton = { TextButton(onClick = NickDialogDismiss(showNickDialogState)) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text("Tu nombre en el torneo") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Se mostrará en el ranking.")
                    OutlinedTextField(value = nickDraft.value, onValueChange = NickDraftChanged(nickDraft), singleLine = true, label = { Text("Apodo") })
                }
            }
        )
    }

    if (showIncoming != null) {
        // A delegated property cannot be smart-cast, so the challenge is copied into a local; the
        // accept and decline actions then capture this same challenge.
        val ch = showIncoming!!
        AlertDialog(
            onDismissRequest = { showIncoming = null },
            confirmButton = {
                TextButton(onClick = AcceptChallengeAction(challenges, ch, navController, showIncomingState)) { Text("Aceptar") }
            },
            dismissButton = {
                TextButton(onClick = DeclineChallengeAction(challenges, ch, showIncomingState)) { Text("Rechazar") }
            },
            title = { Text("Nuevo reto") },
            text = { Text("${ch.fromUid.take(6)} te reta en ${ch.mode}. ¿Aceptas?") }
        )
    }
}

/**
 * Builds today's slots in list order and returns the first one strictly after now, so the list
 * must be ascending for this to be the earliest slot. If no slot is left today, it returns
 * tomorrow at the smallest hour, or at 8 when the list is empty. For example, at exactly 22:00
 * with the default list, 22:00 is not after now, so the result is 08:00 tomorrow.
 */
private fun nextTournamentStart(now: ZonedDateTime, hours: List<Int>): ZonedDateTime {
    val today = now.toLocalDate()
    val timesToday = hours.map { ZonedDateTime.of(today, LocalTime.of(it, 0), now.zone) }
    val next = timesToday.firstOrNull { it.isAfter(now) }
    if (next != null) return next
    val tomorrow = today.plusDays(1)
    val firstHour = hours.minOrNull() ?: 8
    return ZonedDateTime.of(tomorrow, LocalTime.of(firstHour, 0), now.zone)
}

/**
 * Negative input shows as "00:00". Minutes are not capped at 59, so 125 gives "02:05" and 3,700
 * gives "61:40".
 */
internal fun formatMmSs(totalSec: Int): String {
    val s = totalSec.coerceAtLeast(0)
    val m = s / 60
    val r = s % 60
    return "%02d:%02d".format(m, r)
}
