/*
 * Draws the play or pause glyph for a media controller. The class's composable invoke passes its
 * stored controller to the private PlayPauseIcon. The icon follows playback by listening to the
 * controller rather than polling it.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.common.Player
import androidx.media3.session.MediaController

@Composable
@Suppress("FunctionNaming")
private fun PlayPauseIcon(
    controller: MediaController?,
) {
    // Shows pause only while the controller reports playing; a null controller shows the play
    // arrow. The player's listener keeps the state in step, so the button redraws on a pause.
    var isPlaying by remember(controller) { mutableStateOf(controller?.isPlaying == true) }
    // Keyed on controller, so replacing the controller removes the old listener before a new one
    // is added; without onDispose a discarded controller would keep writing to dropped state.
    DisposableEffect(controller) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) { isPlaying = playing }
        }
        controller?.addListener(listener)
        onDispose { controller?.removeListener(listener) }
    }
    val playingIcon: ImageVector =
        controller?.takeIf {
            isPlaying
        }?.let {
            Icons.Filled.Pause
        } ?: Icons.Filled.PlayArrow
    // Uses the same playing test as the icon, so the glyph and its Spanish accessibility label
    // always agree.
    val contentDescription: String = controller?.takeIf {
        isPlaying
    }?.let {
        "Pausar"
    } ?: "Reproducir"
    Icon(
        imageVector = playingIcon,
        contentDescription = contentDescription,
    )
}

@Suppress("ClassNaming")
internal class PlayPauseIconContent(
    private val controller: MediaController?,
) {
    @Composable
    operator fun invoke(): Unit {
        PlayPauseIcon(
            controller,
        )
    }
}
