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
import com.selnelio.testapp.navigation.Routes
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
    val auth = remember { FirebaseAuth.getInstance() }
    val presence = remember { PresenceManager(auth) }
    val challenges = remember { ChallengeService(auth) }
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // Falls back to EMT when no mode is stored; the mode is read once and kept for the life of
    // this composition.
    val mode = remember { AppAudienceModeManager.get(ctx) ?: AppAudienceMode.EMT }
    val modeKey = mode.name
    val modeLabel = if (mode == AppAudienceMode.METRO) "Metro" else "EMT"
    var onlineUsers by remember { mutableStateOf(emptyList<OnlineUser>()) }
    var incomingChallenges by remember { mutableStateOf(emptyList<Challenge>()) }
    var showIncoming by remember { mutableStateOf<Challenge?>(null) }
    var outgoingChallenges by remember { mutableStateOf(emptyList<Challenge>()) }

    var tab by remember { mutableStateOf(0) }
    var nowMs by remember { mutableStateOf(System.currentTimeMillis()) }
    val prefs = remember { ctx.getSharedPreferences("online_prefs", Context.MODE_PRIVATE) }
    // An empty stored nick means no nickname; the warning under the tournament card depends on
    // that.
    var nick by remember { mutableStateOf(prefs.getString("tournament_nick", "") ?: "") }
    var showNickDialog by remember { mutableStateOf(false) }
    // The draft is reset to the saved nick each time the dialog is opened, so a cancelled edit is
    // discarded.
    var nickDraft by remember { mutableStateOf(nick) }
    var joiningTournament by remember { mutableStateOf(false) }

    val meUid = auth.currentUser?.uid

    // Heartbeat de presencia + listas
    LaunchedEffect(Unit) {
        // Presence is started on the composition scope and its list flows are collected in child
        // coroutines that stop with this effect.
        presence.startPresence(scope)
        // The own uid is filtered out so the user cannot challenge themselves; if nobody is signed
        // in meUid is null and no entry is removed.
        launch { presence.onlineUsersFlow(10_000).collect { onlineUsers = it.filter { u -> u.uid != meUid } } }
        // Only pending incoming challenges are listed; outgoing ones are kept in every status so
        // their state can be shown.
        launch { challenges.streamIncoming().collect { incomingChallenges = it.filter { c -> c.status == "pending" } } }
        launch { challenges.streamOutgoing().collect { outgoingChallenges = it } }
    }
    // Reloj para cuenta atrás
    LaunchedEffect(Unit) {
        // Ticks once a second to drive the countdown; the loop ends when the effect leaves
        // composition.
        while (true) { nowMs = System.currentTimeMillis(); delay(1000) }
    }

    DisposableEffect(Unit) {
        // The composition scope is already cancelled at dispose time, so stopping presence is
        // handed to GlobalScope to let it run after the screen leaves.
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
                    IconButton(onClick = { navController.navigate(Routes.DAILY) }) {
                        Icon(Icons.Default.Schedule, contentDescription = stringResource(R.string.daily_challenges))
                    }
                    IconButton(onClick = { navController.navigate(Routes.STATS) }) {
                        Icon(Icons.Default.BarChart, contentDescription = stringResource(R.string.stats_title))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(Color(0xFF101720))) {
            TabRow(selectedTabIndex = tab) {
                // Tab indices 0, 1 and 2 must match the branches of the when below.
                Tab(selected = tab==0, onClick = { tab = 0 }, text = { Text("Torneo") })
                Tab(selected = tab==1, onClick = { tab = 1 }, text = { Text("Usuarios") })
                Tab(selected = tab==2, onClick = { tab = 2 }, text = { Text("Retos") })
            }
            when (tab) {
                0 -> {
                    // Competición diaria a horas fijas, hora de Europe/Madrid
                    val zone = remember { ZoneId.of("Europe/Madrid") }
                    // Recomputed every clock tick so nextStart, canRegister and the countdown
                    // follow nowMs.
                    val now = remember(nowMs) { ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMs), zone) }
                    val limitHours = remember { listOf(8, 12, 16, 18, 20, 22) }
                    val nextStart = remember(now) { nextTournamentStart(now, limitHours) }
                    val startMs = remember(nextStart) { nextStart.toInstant().toEpochMilli() }
                    // The key is built from the upcoming slot and the mode, e.g. a 20:00 slot in
                    // METRO mode gives "yyyyMMdd_20_METRO". After a slot starts, nextStart moves
                    // to the following slot, so the ranking button then points at the next
                    // tournament rather than the one just begun.
                    val dateKey = remember(nextStart, modeKey) { nextStart.format(DateTimeFormatter.ofPattern("yyyyMMdd_HH")) + "_" + modeKey }
                    // La inscripción abre 10 minutos antes del inicio
                    val canRegister = remember(nowMs, startMs) { nowMs >= startMs - 10 * 60_000L && nowMs < startMs }
                    // This counts down to the start itself, not to the opening of registration, so
                    // while closed the label shows the time to the slot, e.g. 25 minutes before
                    // 18:00 it shows 25:00 although registration opens at 17:50.
                    val remainingSec = remember(nowMs, startMs) { ((startMs - nowMs).coerceAtLeast(0)/1000).toInt() }

                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)) {
                        Text("Competición diaria $modeLabel", color = Color.White, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(8.dp))
                        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530))) {
                            Column(Modifier.padding(12.dp)) {
                                Text("Próximo torneo: ${nextStart.format(DateTimeFormatter.ofPattern("HH:mm"))} (${nextStart.toLocalDate()})", color = Color.White)
                                Text("Se activa 10 min antes. Duración 1 min por carrera/línea.", color = Color.LightGray)
                                if (nick.isEmpty()) {
                                    Text("⚠️ Recuerda ponerte tu apodo para salir en el ranking", color = Color(0xFFFFD54F))
                                }
                                Spacer(Modifier.height(8.dp))
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Button(onClick = { nickDraft = nick; showNickDialog = true }) { Text("Mi apodo") }
                                    Button(onClick = { navController.navigate("${Routes.LEADERBOARD}?date=$dateKey") }) { Text("Ver ranking de hoy") }
                                }
                                if (canRegister) {
                                    Spacer(Modifier.height(8.dp))
                                    Button(
                                        enabled = !joiningTournament,
                                        onClick = {
                                            joiningTournament = true
                                            scope.launch {
                                                // The flag is cleared before navigating, so the
                                                // button is disabled only until this coroutine runs.
                                                joiningTournament = false
                                                navController.navigate("${Routes.TOURNAMENT}?date=$dateKey")
                                            }
                                        }
                                    ) { Text(if (joiningTournament) "Inscribiendo..." else "Inscribirme ahora") }
                                } else {
                                    Text("Disponible para inscripción en ${formatMmSs(remainingSec)}", color = Color.LightGray)
                                }
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530))) {
                            Column(Modifier.padding(12.dp)) {
                                Text("Horarios del día (ES): 08 · 12 · 16 · 18 · 20 · 22", color = Color.LightGray)
                            }
                        }
                    }
                }
                1 -> {
                    Text("Usuarios conectados", modifier = Modifier.padding(16.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(onlineUsers) { u ->
                            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1b2631))) {
                                Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        Text(u.email ?: u.uid, color = Color.White, fontWeight = FontWeight.SemiBold)
                                        Text(u.modeKey, color = Color.LightGray)
                                    }
                                    Button(onClick = {
                                        scope.launch {
                                            val to = u.uid
                                            // The challenge is sent in the current app mode, not
                                            // the mode shown for the target user.
                                            val res = challenges.sendChallenge(to, modeKey)
                                            val msg = res.getOrNull()
                                            // Only the first six characters of the game id are
                                            // shown; a missing id shows an empty suffix.
                                            if (msg != null) snackbarHostState.showSnackbar("Reto enviado: ${msg.gameId?.take(6) ?: ""}")
                                            else snackbarHostState.showSnackbar("No se pudo enviar el reto: ${res.exceptionOrNull()?.message ?: "error"}")
                                        }
                                    }) { Text("Retar") }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    Text("Retos pendientes", modifier = Modifier.padding(16.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        if (outgoingChallenges.isNotEmpty()) {
                            item {
                                Card(modifier = Modifier.fillMaxWidth().padding(12.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1b2631))) {
                                    Column(Modifier.padding(12.dp)) {
                                        Text("Estado de tus retos", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = Color.White)
                                        Spacer(Modifier.height(6.dp))
                                        outgoingChallenges.forEach { c ->
                                            Row(verticalAlignment = Alignment.CenterVertically) {
                                                val to = c.toUid.take(6)
                                                val st = c.status
                                                // Unknown statuses fall back to light grey.
                                                val color = when(st){"pending"->Color(0xFFFFE082);"accepted"->Color(0xFF81C784);"rejected"->Color(0xFFE57373);else->Color.LightGray}
                                                Text("$to → $st", color = color)
                                                // The enter button appears only once the challenge
                                                // carries a non-blank game id.
                                                if (!c.gameId.isNullOrBlank()) {
                                                    Spacer(Modifier.width(8.dp))
                                                    OutlinedButton(onClick = { navController.navigate(Routes.path(c.mode, c.gameId)) }) { Text("Entrar") }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        items(incomingChallenges) { c ->
                            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFF1b2631))) {
                                Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Column(Modifier.weight(1f)) {
                                        Text("De: ${c.fromUid.take(6)}", color = Color.White, fontWeight = FontWeight.SemiBold)
                                        Text("Modo: ${c.mode}", color = Color.LightGray)
                                    }
                                    Button(onClick = { showIncoming = c }) { Text("Gestionar") }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    if (showNickDialog) {
        AlertDialog(
            onDismissRequest = { showNickDialog = false },
        confirmButton = {
                TextButton(onClick = {
                    nick = nickDraft.trim()
                    prefs.edit().putString("tournament_nick", nick).apply()
            showNickDialog = false
                }) { Text(stringResource(R.string.action_save)) }
            },
            dismissButton = { TextButton(onClick = { showNickDialog = false }) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text("Tu nombre en el torneo") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Se mostrará en el ranking.")
                    OutlinedTextField(value = nickDraft, onValueChange = { nickDraft = it }, singleLine = true, label = { Text("Apodo") })
                }
            }
        )
    }

    if (showIncoming != null) {
        // Captured once so the coroutines below keep this challenge even if showIncoming later
        // changes.
        val ch = showIncoming!!
        AlertDialog(
            onDismissRequest = { showIncoming = null },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        val accept = challenges.acceptChallenge(ch)
                        val created = accept.getOrNull()
                        if (created != null) {
                            snackbarHostState.showSnackbar("Reto aceptado.")
                            // The dialog stays open on failure so the user can retry or reject.
                            showIncoming = null
                            navController.navigate(Routes.path(ch.mode, created.gameId))
                        } else {
                            snackbarHostState.showSnackbar("Error aceptando: ${accept.exceptionOrNull()?.message ?: "desconocido"}")
                        }
                    }
                }) { Text("Aceptar") }
            },
            dismissButton = {
                TextButton(onClick = {
                    scope.launch { challenges.rejectChallenge(ch) }
                    showIncoming = null
                }) { Text("Rechazar") }
            },
            title = { Text("Nuevo reto") },
            text = { Text("${ch.fromUid.take(6)} te reta en ${ch.mode}. ¿Aceptas?") }
        )
    }
}

/**
 * Returns the first slot of today strictly after now, otherwise the earliest hour of tomorrow.
 * Example: at 17:30 with hours 8,12,16,18,20,22 it returns 18:00 today; at exactly 18:00 it
 * returns 20:00 because isAfter is strict; at 22:05 it returns 08:00 tomorrow.
 */
private fun nextTournamentStart(now: ZonedDateTime, hours: List<Int>): ZonedDateTime {
    val today = now.toLocalDate()
    // Slots are matched in list order, so the list must stay sorted ascending or an earlier slot
    // after a later one would be skipped.
    val timesToday = hours.map { ZonedDateTime.of(today, LocalTime.of(it, 0), now.zone) }
    val next = timesToday.firstOrNull { it.isAfter(now) }
    if (next != null) return next
    val tomorrow = today.plusDays(1)
    // The 8 is only used when the list is empty; with an empty list no slot exists today, so every
    // call falls through to 08:00 tomorrow.
    val firstHour = hours.minOrNull() ?: 8
    return ZonedDateTime.of(tomorrow, LocalTime.of(firstHour, 0), now.zone)
}

/**
 * Negative input is clamped to zero. Minutes are not capped at 59, e.g. 3725 seconds gives
 * "62:05".
 */
private fun formatMmSs(totalSec: Int): String {
    val s = totalSec.coerceAtLeast(0)
    val m = s / 60
    val r = s % 60
    return "%02d:%02d".format(m, r)
}
