/*
 * Sends the ready signal for one match only while the local ready flag is still false.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.online.ChallengeService

internal class MarkReadyAction(
    private val service: ChallengeService,
    private val matchId: String,
    private val myReadyState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!isMyReady(myReadyState)) {
            // The flag is set before the service call, so a repeated tap sees true and skips a
            // second markReady.
            setMyReady(myReadyState, true)
            // Mark self ready
            service.markReady(matchId)
        }
    }
}
