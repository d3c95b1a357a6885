/*
 * Draws a Volver card followed by a heading for the selected family inside a lazy list item.
 * Tapping the card clears the shared state through ClearFamilyAction, and the heading reads that
 * same state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The action is remembered keyed on the state object, so it is rebuilt only when a different
 * MutableState is passed. Null and any unmatched key give an empty heading, while "PSICO" shows
 * Psicotécnico.
 */
internal fun FamilyCardItem(selectedFamily: MutableState<String?>): @Composable LazyItemScope.() -> Unit = {
    val onClearFamily = remember(selectedFamily) { ClearFamilyAction(selectedFamily) }
    Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp).clickable(onClick = onClearFamily), content = {
        Text(text = "Volver", modifier = Modifier.padding(16.dp))
    })
    Text(modifier = Modifier.padding(vertical = 8.dp), text = when (selectedFamily.value) {
        "LINEAS" -> "Líneas EMT"
        "IGUALDAD" -> "Igualdad/PRL"
        "CAP" -> "CAP (Viajeros)"
        "EMT" -> "EMT"
        "PSICO" -> "Psicotécnico"
        else -> ""
    }, style = MaterialTheme.typography.titleMedium)
}
