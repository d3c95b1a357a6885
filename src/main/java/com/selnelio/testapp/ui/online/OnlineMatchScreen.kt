/*
 * Two Compose screens run a local quiz through a shared ModoJuegoViewModel while following live
 * remote state from ChallengeService. OnlineMatchScreen follows a one-on-one match, shows a ready
 * lobby and a start countdown from the match status and startedAt, shows the game once the start
 * time has passed, and submits the final score once. DailyTournamentMatchScreen collects a
 * tournament and its participants, works out the before, running and ended phases from startAt and
 * durationSec, seeds the questions when the window opens, runs its own per-second timer and
 * submits the result once. Both screens tick a nowMs clock every 250 ms so that countdowns and
 * phase checks recompose.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.DailyTournament
import com.selnelio.testapp.online.DailyTournamentParticipant
import com.selnelio.testapp.online.Match
import com.selnelio.testapp.online.MatchStatus
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.gamemode.ModoJuegoScreen
import com.selnelio.testapp.ui.gamemode.ModoJuegoViewModel
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * matchId is the key of the collection effect, so a new id resets loadStartMs and reruns
 * collectMatch. The other remembered holders have no key, so configuredState and finalSubmitted
 * keep their values across such a change.
 */
@Composable
fun OnlineMatchScreen(navController: NavController, matchId: String) {
    // Both are remembered so that recompositions reuse one auth instance and one service. The
    // clock below causes at least four recompositions a second.
    val auth = remember { FirebaseAuth.getInstance() }
    val service = remember { ChallengeService(auth) }

    // Compartimos el juego local rápido usando tu ModoJuegoViewModel
    val vm: ModoJuegoViewModel = viewModel()
    // These two holders are passed as MutableState objects to collectMatch, which can write them.
    // questionTimeSec reads the second one and stays at 30 until a value is written.
    val configuredState = remember { mutableStateOf(false) }
    val questionTimeState = remember { mutableStateOf(30) }
    val questionTimeSec by questionTimeState
    // Anchors the five-second loading timeout. The collection effect resets it each time it
    // starts.
    var loadStartMs by remember { mutableStateOf(System.currentTimeMillis()) }
    // This same object is handed to MarkReadyAction and ReadyButtonLabel, and isReadyLocal
    // delegates to it. A write through any of the three is seen by all of them.
    val myReadyState = remember { mutableStateOf(false) }
    var isReadyLocal by myReadyState
    // Refreshed by the clock effect. It feeds canStart, the start countdown and the loading
    // timeout.
    var nowMs by remember { mutableStateOf(System.currentTimeMillis()) }

    // Estado del match en vivo
    val matchState = remember { mutableStateOf<Match?>(null) }
    val match by matchState
    // Latches after the first submitScore call so that later recompositions do not send again.
    var finalSubmitted by remember { mutableStateOf(false) }

    LaunchedEffect(matchId) {
        loadStartMs = System.currentTimeMillis()
        // The game is configured once, from the first non-null snapshot (MatchCollector).
        collectMatch(service, matchId, vm, matchState, configuredState, questionTimeState)
    }

    // Reloj para countdown de inicio
    LaunchedEffect(Unit) {
        // Each assignment to nowMs is a state write that triggers recomposition. The loop never
        // exits on its own and stops only when the effect is cancelled at its delay.
        while (true) {
            nowMs = System.currentTimeMillis()
            delay(250)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF101720))
    ) {
        val m = match
        // A missing startedAt counts as 0, so an in_progress match without it starts at once. With
        // startedAt = nowMs + 2000, canStart stays false for about 2 s while the countdown card
        // shows.
        val canStart = m != null && m.status == MatchStatus.in_progress && (m.startedAt ?: 0) <= nowMs
        // Once the game is over the panel below takes its place (the game's own "Salir" would
        // finish the activity).
        if (canStart && !vm.isGameOver) {
            // This is drawn first inside the Box, so the cards composed later draw on top of the
            // game.
            ModoJuegoScreen(viewModel = vm, questionTimeSec = questionTimeSec)
        }

        // Loading si no hay datos aún
        if (m == null) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
                Spacer(modifier = Modifier.height(12.dp))
                Text("Preparando partida…", color = Color.White)
                // Tras 5s sin datos mostramos opción para volver
                if (nowMs - loadStartMs > 5000L) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text("No se pudo cargar la partida.", color = Color(0xFFFFCDD2))
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(onClick = { navController.navigateUp() }) { Text("Salir") }
                }
            }
        }

        // Enviar score final cuando termina
        LaunchedEffect(vm.isGameOver, finalSubmitted) {
            // The flag is set before the call, so the relaunch caused by the key change sees it
            // true and returns. The score sent is the local vm.score, not the value stored on the
            // match.
            if (vm.isGameOver && !finalSubmitted) {
                finalSubmitted = true
                service.submitScore(matchId, vm.score)
            }
        }

        // Controles de ready/rematch y overlay de countdown
        if (m != null) {
            val myUid = auth.currentUser?.uid
            // myScore stays null until the match holds a score for this user. The game-over panel
            // then falls back to vm.score.
            val myScore = m.scores[myUid ?: ""]
            // If myUid is null, no participant equals it, so the first participant is taken as the
            // opponent.
            val opponentId = m.participants.firstOrNull { it != myUid }
            // This is null until the opponent's score is in m.scores. That null both shows
            // "esperando..." and hides the rematch button.
            val opponentScore = opponentId?.let { m.scores[it] }

            // Re-derives the local flag from the server map whenever it changes. For example,
            // ready = {me: false} sets it false and re-enables the button.
            LaunchedEffect(m.ready, myUid) { isReadyLocal = (myUid != null && m.ready[myUid] == true) }
            // Once every participant has a score the match is completed.
            LaunchedEffect(m.scores) { if (m.status != MatchStatus.completed && m.participants.all { it in m.scores }) CompleteMatchAction(service, matchId)() }

            // Pantalla de lobby simple mientras faltan ambos ready
            if (m.status == MatchStatus.ready) {
                Card(modifier = Modifier.align(Alignment.TopCenter).padding(16.dp)) {
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Esperando al rival", style = MaterialTheme.typography.titleMedium)
                        Spacer(modifier = Modifier.height(8.dp))
                        // Only true entries count, and participants with no entry count as not
                        // ready. For example, ready = {a: true, b: false} with two participants
                        // shows "Listos: 1/2".
                        val readyCount = m.ready.values.count { it }
                        Text("Listos: $readyCount/${m.participants.size}")
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // The onClick is the value returned by MarkReadyAction. The button
                            // stays disabled while isReadyLocal is true.
                            Button(onClick = MarkReadyAction(service, matchId, myReadyState), enabled = !isReadyLocal) {
                                ReadyButtonLabel(myReadyState)
                            }
                        }
                    }
                }
            }

            // Countdown de inicio si corresponde
            if (m.status == MatchStatus.in_progress) {
                val startAt = m.startedAt ?: 0L
                if (startAt > nowMs) {
                    // Integer division floors the value. With 3_700 ms left the card shows 3s, and
                    // during the final second it shows 0s.
                    val secs = ((startAt - nowMs).coerceAtLeast(0L)) / 1000
                    Card(modifier = Modifier.align(Alignment.TopCenter).padding(16.dp)) {
                        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("Comienza en ${secs}s", style = MaterialTheme.typography.titleMedium)
                            Text("Mantente listo…")
                        }
                    }
                }
            }

            // Panel de final y acciones si game over
            if (vm.isGameOver) {
                Card(modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp)) {
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                        Text("Partida online", style = MaterialTheme.typography.titleMedium)
                        Spacer(modifier = Modifier.height(8.dp))
                        // Prefers the score stored on the match and shows the local score until
                        // that arrives.
                        Text("Tu puntuación: ${myScore ?: vm.score}")
                        Text("Rival: ${opponentScore ?: "esperando..."}")
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            // opponentScore comes from opponentId?.let, so it is non-null only
                            // when opponentId is. The !! in the handler below relies on this.
                            if (m.status != MatchStatus.completed && opponentScore != null) {
                                // sendChallenge returns a nullable id. Navigation to the new match
                                // route happens only when an id comes back.
                                Button(onClick = { service.sendChallenge(opponentId!!, m.mode)?.let { navController.navigate("online_match/$it") } }) { Text("Revancha") }
                                Spacer(modifier = Modifier.width(8.dp))
                            }
                            // popUpTo with inclusive removes everything down to and including the
                            // existing Home entry before pushing Home. Back then does not return
                            // to the match.
                            TextButton(onClick = { navController.navigate(Screen.Home.route) { popUpTo(Screen.Home.route) { inclusive = true } } }) { Text("Cerrar") }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Follows a timed daily tournament instead of a match. The local quiz runs inside the window from
 * startAt to startAt + durationSec, and afterwards a ranking of all participants is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyTournamentMatchScreen(navController: NavController, tournamentId: String) {
    val auth = remember { FirebaseAuth.getInstance() }
    val service = remember { ChallengeService(auth) }
    // This scope belongs to the composition. The flow collectors below are launched on it rather
    // than directly in the effect body.
    val scope = rememberCoroutineScope()
    // Usamos el ModoJuego como motor local
    val vm: ModoJuegoViewModel = viewModel()
    // Estado del torneo en vivo (start/duración)
    var tournament by remember { mutableStateOf<DailyTournament?>(null) }
    var nowMs by remember { mutableStateOf(System.currentTimeMillis()) }
    var questionsConfigured by remember { mutableStateOf(false) }
    var finalSubmitted by remember { mutableStateOf(false) }
    var participants by remember { mutableStateOf<List<DailyTournamentParticipant>>(emptyList()) }

    // Both flows are launched with scope.launch, so the effect body returns at once and the two
    // collectors run side by side.
    LaunchedEffect(tournamentId) {
        // Suscribimos a cambios del torneo
        scope.launch {
            service.dailyTournamentFlow(tournamentId).collect { t ->
                tournament = t
            }
        }
        // Participantes para ranking
        scope.launch {
            service.dailyTournamentParticipantsFlow(tournamentId).collect { list ->
                participants = list
            }
        }
    }
    // Reloj local para cronómetros (se actualiza ~4 veces/segundo)
    LaunchedEffect(Unit) {
        while (true) {
            nowMs = System.currentTimeMillis()
            delay(250)
        }
    }

    val startAt = tournament?.startAt
    // Example: startAt = 1_000_000 with the default 1200 s gives endAt = 2_200_000. nowMs =
    // 2_200_000 still counts as running, because the range is inclusive, and 2_200_001 counts as
    // ended.
    val duration = tournament?.durationSec ?: 1200 // 20 min por defecto
    val endAt = startAt?.plus(duration * 1000L)
    val isBeforeStart = startAt != null && nowMs < startAt
    val isRunning = startAt != null && endAt != null && nowMs in startAt..endAt
    val isEnded = endAt != null && nowMs > endAt

    // Configurar set/pregunta solo cuando arranca
    LaunchedEffect(isRunning, questionsConfigured, tournament?.seed) {
        // Runs once per screen. It needs a loaded tournament whose window is open.
        if (isRunning && !questionsConfigured) {
            val t = tournament ?: return@LaunchedEffect
            // The flag is set before the call, so a relaunch triggered by the key change skips the
            // block.
            questionsConfigured = true
            vm.startDailyTournament(
                seed = t.seed,
                audienceMode = t.audienceMode.toAudienceMode()
            )
        }
    }

    // Cronómetro del torneo y finalización al terminar el tiempo
    var timeLeftSec by remember { mutableStateOf(duration) }
    // Re-sincroniza el cronómetro al iniciar cada torneo; keyed on the configuration, not on
    // isRunning, so the end of the running window does not cancel it before timeUp.
    LaunchedEffect(questionsConfigured, tournament?.id) {
        // The first launch does nothing while the tournament is null. After configuration, the
        // count starts from the full duration, not from endAt minus now. Joining 300 s late still
        // gives 1200 ticks of one second, and the loop stops early if the game ends.
        if (isRunning && tournament != null && !vm.isGameOver) {
            val totalSecs = duration
            var secsLeft = totalSecs
            timeLeftSec = secsLeft
            while (secsLeft > 0 && !vm.isGameOver) {
                delay(1000)
                secsLeft -= 1
                timeLeftSec = secsLeft
            }
            // Si llegó a cero, marcamos el fin por tiempo
            if (timeLeftSec <= 0 && !vm.isGameOver) {
                vm.timeUp()
            }
        }
    }

    // Enviar resultado final cuando termina el torneo local
    LaunchedEffect(vm.isGameOver, finalSubmitted, tournament?.id) {
        // tournament is a delegated var, so Kotlin cannot smart-cast it after the null check. This
        // is why !! follows. The latch works like the one in OnlineMatchScreen.
        if (vm.isGameOver && !finalSubmitted && tournament != null) {
            finalSubmitted = true
            service.submitDailyTournamentResult(
                tournament!!.id,
                vm.score,
                vm.correctCount,
                vm.wrongCount
            )
        }
    }

    // padding is applied before background, so the dark colour fills only the area below the top
    // app bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Torneo diario") },
                navigationIcon = { IconButton(onClick = { navController.navigateUp() }) { Icon(Icons.Filled.ArrowBack, contentDescription = "Volver") } }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color(0xFF101720))
        ) {
            // Estados: cargando torneo, countdown, en curso, finalizado con ranking
            if (tournament == null) {
                Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Spacer(modifier = Modifier.height(12.dp))
                    Text("Cargando torneo…", color = Color.White)
                }
            } else if (isBeforeStart) {
                // isBeforeStart already implies a non-null startAt. With 12_400 ms to go, the card
                // shows 12s.
                val secs = (((startAt ?: nowMs) - nowMs).coerceAtLeast(0L)) / 1000
                Card(modifier = Modifier.align(Alignment.Center).padding(16.dp)) {
                    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Inicio del torneo en ${secs}s", style = MaterialTheme.typography.titleMedium)
                    }
                }
            } else if (isRunning && !vm.isGameOver) {
                // This can be null. In that case only the timer and counters card is shown.
                val q = vm.currentQuestion()
                Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.Start) {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("Tiempo: ${formatSeconds(timeLeftSec)}", style = MaterialTheme.typography.titleMedium)
                            Spacer(modifier = Modifier.width(16.dp))
                            Text("Aciertos: ${vm.correctCount} | Fallos: ${vm.wrongCount}")
                            Spacer(modifier = Modifier.weight(1f))
                            Text("Ver respuesta (2s) -5 pts")
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    if (q != null) {
                        Card(modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(q.text)
                                Spacer(modifier = Modifier.height(8.dp))
                                // Each option is a pair. The first value is passed to vm.answer
                                // and the second is the label shown on the button.
                                q.options.forEach { opt ->
                                    Button(
                                        onClick = { vm.answer(opt.first) },
                                        enabled = !vm.isGameOver,
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                                    ) { Text(opt.second, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
                                }
                            }
                        }
                    }
                }
            } else if (isEnded || vm.isGameOver) {
                // Ranking simple local (tu puntuación + participantes en torneo)
                val sorted = remember(participants) {
                    // Order: higher score first, then more correct answers, then the earlier
                    // finish, then the nick.
                    participants.sortedWith(NickTieBreaker(FinishedAtTieBreaker(CorrectDescendingTieBreaker(ScoreDescendingComparator()))))
                }
                // If startAt is null, none of the first three branches match, and this panel
                // appears only once vm.isGameOver is true.
                Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.Start) {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("Torneo finalizado", style = MaterialTheme.typography.titleMedium)
                            Spacer(modifier = Modifier.height(8.dp))
                            Text("Tu puntuación: ${vm.score}")
                            // average() of an empty list is NaN, which the format renders as "NaN"
                            // until participants arrive.
                            Text("Promedio de aciertos: ${"%.1f".format(participants.map { it.correct }.average())}")
                            Text("Promedio de fallos: ${"%.1f".format(participants.map { it.wrong }.average())}")
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Text("Ranking", color = Color.White, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    // DailyTournamentListContent receives the sorted list and supplies the
                    // LazyColumn content.
                    LazyColumn(modifier = Modifier.fillMaxSize(), content = DailyTournamentListContent(sorted))
                }
            }
        }
    }
}

/**
 * Negative input is clamped to zero and minutes are not wrapped into hours. For example, 125 gives
 * "02:05" and 3600 gives "60:00".
 */
private fun formatSeconds(totalSec: Int): String {
    val s = totalSec.coerceAtLeast(0)
    val m = s / 60
    val ss = s % 60
    return String.format("%02d:%02d", m, ss)
}

/**
 * The comparison ignores case, so "Metro" maps to METRO. Every other value maps to EMT.
 */
internal fun String.toAudienceMode(): AppAudienceMode = if (equals("METRO", true)) AppAudienceMode.METRO else AppAudienceMode.EMT
