/*
 * Builds the lazy lobby list from two observable challenge lists and is invoked with the list's
 * scope. Incoming and outgoing cards share the same padding and colour but hand different
 * collaborators to their inner content.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.online.Challenge
import com.selnelio.testapp.online.ChallengeService

// Lobby list: a header and a card per incoming challenge, then a header and a card per outgoing challenge.
internal class OnlineLobbyListContent(
    private val incomingChallenges: MutableState<List<Challenge>>,
    private val service: ChallengeService,
    private val navController: NavController,
    private val outgoingChallenges: MutableState<List<Challenge>>,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        scope.item {
            Text("📬 Retos recibidos", style = MaterialTheme.typography.titleMedium,
                color = Color.White, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }
        // The list is read once into a local so the item count and the index lookups inside the
        // item lambda see the same list, even if the state is replaced later.
        val incoming = incomingChallenges.value
        // A null key leaves items keyed by position. An empty list adds no cards, but the header
        // above is still shown.
        scope.items(incoming.size, null, ChallengeItemContentType({ null }, incoming)) { index ->
            val challenge = incoming[index]
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530)),
            ) {
                // Incoming cards are given the NavController, while outgoing cards below get only
                // the service.
                IncomingChallengeContent(challenge, service, navController)
            }
        }
        scope.item {
            Text("📤 Tus retos", style = MaterialTheme.typography.titleMedium,
                color = Color.White, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }
        // This is the same single read as for the incoming list, so the count and lookups match.
        val outgoing = outgoingChallenges.value
        scope.items(outgoing.size, null, ChallengeItemContentType({ null }, outgoing)) { index ->
            val challenge = outgoing[index]
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF1C2530)),
            ) {
                OutgoingChallengeContent(challenge, service)
            }
        }
    }
}
