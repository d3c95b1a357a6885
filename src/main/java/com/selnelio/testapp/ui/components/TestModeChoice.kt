package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.success

/**
 * Botones de modo de los tests de CAP e Igualdad; los valores son los que leen las pantallas
 * ("practica", "examen", "supervivencia").
 */
@Composable
internal fun TestModeChoice(onModeSelected: (String) -> Unit) {
    Text("Elige el modo", style = MaterialTheme.typography.titleLarge)
    // Only the second value of each pair reaches onModeSelected. Renaming a label does not change
    // the mode string the screens read.
    listOf("Práctica" to "practica", "Examen" to "examen", "Supervivencia" to "supervivencia").forEach { (label, mode) ->
        Button(onClick = { onModeSelected(mode) }, modifier = Modifier.fillMaxWidth()) { Text(label) }
    }
}

/**
 * Opciones de una pregunta; con reveal se marca en verde la correcta y en rojo la elegida si falla.
 * Solo cuenta la primera respuesta: quien recibe onSelect ignora las demás.
 */
@Composable
internal fun TestAnswerOptions(
    options: List<String>,
    correctIndex: Int,
    selected: Int?,
    reveal: Boolean,
    onSelect: (Int) -> Unit
) {
    options.forEachIndexed { index, option ->
        val color = when {
            // Before any answer every option has the primary color. Once one is chosen, the others
            // fall through to gray.
            selected == null -> MaterialTheme.colorScheme.primary
            // This is checked before the selected case, so a correct choice turns green, not red
            // or secondary.
            reveal && index == correctIndex -> success
            // Without reveal the choice shows in secondary. With reveal, reaching this branch
            // means the choice was wrong.
            index == selected -> if (reveal) error else MaterialTheme.colorScheme.secondary
            else -> Color.Gray
        }
        // The buttons stay clickable after an answer, so ignoring later taps is left to onSelect.
        Button(
            onClick = { onSelect(index) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = color)
        ) { Text(option) }
    }
}
