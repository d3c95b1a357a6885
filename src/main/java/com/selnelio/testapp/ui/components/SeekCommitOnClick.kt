/*
 * Ends a seek gesture for the slider. The stored seek position is clamped to the slider range and
 * sent to the controller, and then the seeking flag is cleared.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.session.MediaController

// Applies the pending seek position to the player and ends the seeking state.
internal class SeekCommitOnClick(
    private val sliderEnabled: Boolean,
    private val controller: MediaController?,
    private val thisColumn: ColumnScope,
    private val sliderMaxMs: Long,
    private val seekMs: MutableLongState,
    private val isSeeking: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (sliderEnabled) {
            if (controller != null) {
                kotlin.runCatching {
                    // Clamping keeps the target in range: a stored 125000 with a maximum of 90000
                    // seeks to 90000, and a negative value seeks to 0.
                    controller.seekTo(
                        getSeekMs(seekMs).coerceIn(0L, sliderMaxMs),
                    )
                }
            }
        }
        // Runs even when the slider is disabled, the controller is null or seekTo throws, so a
        // finished gesture cannot leave the seeking flag set.
        setIsSeeking(
            isSeeking = isSeeking,
            value = false,
        )
    }
}
