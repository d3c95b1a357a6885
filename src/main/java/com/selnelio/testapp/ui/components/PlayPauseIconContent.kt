package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.media3.session.MediaController

@Composable
@Suppress("FunctionNaming")
private fun PlayPauseIcon(
    controller: MediaController?,
) {
    // Shows pause only while the controller reports playing; a null controller shows the play
    // arrow.
    val playingIcon: ImageVector =
        controller?.takeIf {
            it.isPlaying
        }?.let {
            Icons.Filled.Pause
        } ?: Icons.Filled.PlayArrow
    // The label follows the same test as the icon, so a null controller reads as "Reproducir".
    val contentDescription: String = controller?.takeIf {
        it.isPlaying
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
