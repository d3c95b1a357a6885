/*
 * Toggles playback when clicked. With no controller it returns at once; otherwise it pauses a
 * playing controller or starts a stopped one. runCatching discards any exception either call
 * throws.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.media3.session.MediaController

@Suppress("ClassNaming")
internal class PlayPauseOnClick(
    private val controller: MediaController?,
    private val thisRow: RowScope,
) : () -> Unit {
    override fun invoke(): Unit {
        val ctrl: MediaController = controller ?: return
        kotlin.runCatching {
            if (ctrl.isPlaying) {
                ctrl.pause()
            } else {
                ctrl.play()
            }
        }
    }
}
