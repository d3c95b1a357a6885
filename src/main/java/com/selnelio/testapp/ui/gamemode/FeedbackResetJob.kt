/*
 * Suspending job that waits 600 ms and then sets both feedback states to null; it never touches
 * any revealing flag, so callers must reset that themselves.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Clears the feedback banner after a short pause.
internal class FeedbackResetJob(
    private val feedbackColor: MutableState<Color?>,
    private val feedbackText: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(600)
        feedbackColor.value = null
        feedbackText.value = null
    }
}
