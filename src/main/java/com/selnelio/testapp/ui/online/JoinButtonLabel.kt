/*
 * Renders the join button text inside a RowScope, choosing one of three labels from two flags.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class JoinButtonLabel(
    private val joinWindowOpen: Boolean,
    private val isJoining: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            when {
                // Checked first, so a join in progress overrides the window label.
                isJoining.value -> "Entrando…"
                joinWindowOpen -> "Unirme"
                else -> "Bloqueado"
            }
        )
    }
}
