/*
 * Flow collector that writes each outgoing-challenge list unchanged into the shared state, each
 * emission replacing the previous one.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.Challenge
import kotlinx.coroutines.flow.FlowCollector

internal class OutgoingChallengesCollector(private val outgoingChallenges: MutableState<List<Challenge>>) : FlowCollector<List<Challenge>> {
    override suspend fun emit(value: List<Challenge>) {
        outgoingChallenges.value = value
    }
}
