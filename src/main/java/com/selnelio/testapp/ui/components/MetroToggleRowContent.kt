/*
 * Builds a right-aligned row of two icon buttons. The first button's icon comes from the voice
 * flag in vozActivaState, and its click runs a remembered ToggleVozActiva over that state. The
 * second button only reflects the isSpeechMode value it is given and passes clicks to the caller's
 * onToggle.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class MetroToggleRowContent(
    private val vozActivaState: MutableState<Boolean>
) : @Composable (Boolean, () -> Unit) -> Unit {
    @Composable
    override fun invoke(isSpeechMode: Boolean, onToggle: () -> Unit) {
        // Arrangement.End pushes both buttons to the right edge, with the voice button placed to
        // the left of the mic button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click handler is remembered per state object so recomposition reuses one
            // ToggleVozActiva instead of building a new one each time.
            IconButton(onClick = remember(vozActivaState) { ToggleVozActiva(vozActivaState) }) {
                // The icon and its content description are chosen from the same flag, so the
                // description matches the icon shown.
                Icon(
                    if (vozActivaState.readVozActiva()) Icons.Default.VolumeUp else Icons.Default.VolumeOff,
                    contentDescription = if (vozActivaState.readVozActiva()) "Voz activada" else "Voz desactivada"
                )
            }
            // This row never changes isSpeechMode itself, so the mic icon updates only when the
            // caller supplies a new value.
            IconButton(onClick = onToggle) {
                Icon(
                    if (isSpeechMode) Icons.Default.Mic else Icons.Default.MicOff,
                    contentDescription = if (isSpeechMode) "Modo hablado activado" else "Modo hablado desactivado"
                )
            }
        }
    }
}
