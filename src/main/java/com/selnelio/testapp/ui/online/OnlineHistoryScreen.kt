/*
 * Shows a Compose history screen for the matches emitted by ChallengeService.myMatchesFlow(). Each
 * emission replaces the matches state, sorted newest first. That state drives a win-streak counter
 * at the top and a lazy list of MatchRow entries below it. Each row reports the result, the score
 * and the elapsed time from the current user's point of view.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.online.ChallengeService
import com.selnelio.testapp.online.Match
import com.selnelio.testapp.online.MatchStatus
import com.selnelio.testapp.online.elapsedLabel
import com.google.firebase.auth.FirebaseAuth

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun OnlineHistoryScreen(navController: NavController) {
    // remember keeps the same auth and service instances across recompositions, so the flow is not
    // rebuilt on every redraw.
    val auth = remember { FirebaseAuth.getInstance() }
    val service = remember { ChallengeService(auth) }
    var matches by remember { mutableStateOf(listOf<Match>()) }
    // Flujo: partidos donde participo, del más reciente al más antiguo
    LaunchedEffect(Unit) {
        // Runs once while the screen is composed and is cancelled when it leaves. A null
        // completedAt counts as 0, so such matches sink below those that have one, and ties fall
        // back to createdAt descending.
        service.myMatchesFlow().collect { list ->
            matches = list.sortedWith(compareByDescending<Match> { it.completedAt ?: 0L }
                .thenByDescending { it.createdAt ?: 0L })
        }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Historial") }, navigationIcon = { NavBackIcon(navController) }) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // With no signed-in user, uid is null and score lookups below use the "" key.
            val uid = auth.currentUser?.uid
            // Racha actual (wins consecutivos desde el más reciente completado)
            val streak = remember(matches) {
                // Counts consecutive wins from the top of the sorted list. The count stops at the
                // first match that is not completed, lacks a score, or is a loss or tie. For
                // example, completed 3-1, then completed 2-2, then completed 4-0 gives 1.
                var c = 0
                for (m in matches) {
                    // The opponent is the first participant whose id differs from uid; when uid is
                    // null, that is simply the first participant.
                    val oppUid = m.participants.firstOrNull { it != uid }
                    // -1 marks a missing score so that such a match ends the streak instead of
                    // counting as 0.
                    val myScore = m.scores[uid ?: ""] ?: -1
                    val oppScore = if (oppUid != null) m.scores[oppUid] ?: -1 else -1
                    if (m.status == MatchStatus.completed && myScore >= 0 && oppScore >= 0) {
                        if (myScore > oppScore) c++ else break
                    } else break
                }
                c
            }
            Text("Racha actual: $streak", modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
            LazyColumn (modifier = Modifier.fillMaxSize()) {
                items(matches) { m ->
                    val opponentId = m.participants.firstOrNull { it != uid }
                    // Missing scores show as 0 here, unlike in the streak, so a completed match
                    // with no scores at all reads as a 0-0 tie.
                    val myScore = m.scores[uid ?: ""] ?: 0
                    val oppScore = if (opponentId != null) m.scores[opponentId] ?: 0 else 0
                    // Only completed matches get a result label; any other status just names the
                    // opponent, or "?" if none is found.
                    val opponentLabel = if (m.status == MatchStatus.completed) {
                        val result = when {
                            myScore > oppScore -> "Victoria"
                            myScore < oppScore -> "Derrota"
                            else -> "Empate"
                        }
                        "$result (vs ${opponentId ?: "?"})"
                    } else {
                        "Vs ${opponentId ?: "?"}"
                    }
                    MatchRow(
                        title = "Partido ${m.id}",
                        subtitle = opponentLabel,
                        score = "$myScore-$oppScore",
                        elapsed = elapsedLabel(m.lastUpdated)
                    )
                }
                // The placeholder item is appended after the (empty) items block, so it appears
                // only when no matches have been emitted.
                if (matches.isEmpty()) {
                    item { Text("Sin partidos aún", modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium) }
                }
            }
        }
    }
}

@Composable
private fun MatchRow(title: String, subtitle: String, score: String, elapsed: String) {
    // weight(1f) gives the text column all the remaining width, keeping the score pinned to the
    // row's end.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(subtitle, style = MaterialTheme.typography.bodyMedium)
            Text(elapsed, style = MaterialTheme.typography.bodySmall)
        }
        Text(score, style = MaterialTheme.typography.titleMedium)
    }
}
