/*
 * Builds the item lambda for a lazy list of tournament participants. The lambda receives an index
 * and reads that row from the captured list, so the item count handed to the list must not exceed
 * rows.size or rows[idx] throws.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.online.DailyTournamentParticipant

// One ranking row of the daily tournament: position, nick, points, correct and wrong answers.
internal fun participantRowContent(rows: List<DailyTournamentParticipant>): @Composable LazyItemScope.(Int) -> Unit = { idx ->
    val p = rows[idx]
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // Positions are one-based, so index 0 is shown as "1.".
        Text("${idx+1}.")
        Spacer(modifier = Modifier.width(8.dp))
        // The nick takes the spare width, which pushes points and answer counts to the row's end.
        // A Divider follows every row, the last one included.
        Text(p.nick, modifier = Modifier.weight(1f))
        Text("${p.score} pts")
        Spacer(modifier = Modifier.width(8.dp))
        Text("${p.correct}✔ ${p.wrong}✖")
    }
    Divider()
}
