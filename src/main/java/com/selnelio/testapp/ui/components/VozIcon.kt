/*
 * Shows a white speaker icon that follows a shared flag, using volume-up when the flag is on and
 * volume-off when it is off.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

internal class VozIcon(
    private val vozActivaDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * The icon only reads this state and never writes it. Because the read happens during
     * composition, the icon updates when the flag is changed elsewhere.
     */
    private val vozActiva by vozActivaDelegate

    @Composable
    override fun invoke() {
        Icon(
            imageVector = if (vozActiva) Icons.Default.VolumeUp else Icons.Default.VolumeOff,
            contentDescription = "Voz",
            tint = Color.White,
        )
    }
}
