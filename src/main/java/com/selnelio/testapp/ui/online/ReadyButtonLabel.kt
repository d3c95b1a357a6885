/*
 * Shows the ready button's label, which changes from "Estoy listo" to "Listo" once the local ready
 * flag is true.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.ReadyButtonLabel(myReadyState: MutableState<Boolean>) {
    Text(text = if (isMyReady(myReadyState)) "Listo" else "Estoy listo")
}
