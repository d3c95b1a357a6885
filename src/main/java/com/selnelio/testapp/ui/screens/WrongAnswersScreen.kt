package com.selnelio.testapp.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.ui.components.AppAudienceMode
import com.selnelio.testapp.ui.components.AppAudienceModeManager
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.primaryContainer
import com.selnelio.testapp.ui.theme.surface
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary

/**
 * Screen composable that uses navController only to pop back. Its state lives in remember blocks
 * keyed on context or audience, so a new audience resets the selected chip and the derived type
 * lists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WrongAnswersScreen(navController: NavController) {
    val context = LocalContext.current
    // Keyed on context so the manager is built once per context, not on every recomposition.
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    // A null stored audience falls back to EMT, so the screen always works in one of the two
    // modes.
    val audienceMode = remember(context) { AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT }
    val visibleWrongAnswerTypes = remember(audienceMode) {
        audienceModeVisibleWrongAnswerTypes(audienceMode)
    }

    val initialTestType = remember(audienceMode) { if (audienceMode == AppAudienceMode.EMT) "EMT" else "METRO" }
    val selectedTestType = remember(audienceMode) { mutableStateOf(initialTestType) }
    // Starts empty and is filled by the LaunchedEffect below, so the empty-state branch is what
    // renders until that effect has run.
    val wrongAnswers = remember { mutableStateOf<List<WrongAnswerQuestion>>(emptyList()) }

    // Reload the list whenever the selected filter or the audience changes
    LaunchedEffect(selectedTestType.value, audienceMode) {
        wrongAnswers.value = wrongAnswersManager.getWrongAnswers()
            .filter { it.testType in visibleWrongAnswerTypes }
            .let { filteredList ->
                if (selectedTestType.value != "Todos") {
                    filteredList.filter { it.testType == selectedTestType.value }
                } else {
                    filteredList
                }
            }
    }

    val testTypes = remember(audienceMode) {
        if (audienceMode == AppAudienceMode.EMT) {
            listOf("Todos", "EMT", "CAP", "PSICOTECNICO", "IGUALDAD", "LINEAS_EMT", "COMBINADO", "PERSONALIDAD")
        } else {
            listOf("Todos", "METRO", "PSICOTECNICO", "METRO_PERSONALIDAD")
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Preguntas Falladas") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = background)
            )
        },
        containerColor = background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        ) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tapping a chip sets selectedTestType, which is a LaunchedEffect key and so
                // triggers the reload above.
                items(testTypes) { type ->
                    FilterChip(
                        selected = selectedTestType.value == type,
                        onClick = { selectedTestType.value = type },
                        label = { Text(type) },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = primaryContainer,
                            selectedLabelColor = background
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = surface)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Button(
                        onClick = {
                            if (selectedTestType.value != "Todos") {
                                // A single chip clears only that test type in storage. The list is
                                // then recomputed here with the same filter as the LaunchedEffect,
                                // because clearing changes none of that effect's keys and it would
                                // not run again.
                                wrongAnswersManager.clearWrongAnswers(selectedTestType.value)
                            } else {
                                // "Todos" is every type this audience shows; the other audience's stay.
                                visibleWrongAnswerTypes.forEach { wrongAnswersManager.clearWrongAnswers(it) }
                            }
                            wrongAnswers.value = wrongAnswersManager.getWrongAnswers()
                                .filter { it.testType in visibleWrongAnswerTypes }
                                .let { filteredList ->
                                    if (selectedTestType.value != "Todos") {
                                        filteredList.filter { it.testType == selectedTestType.value }
                                    } else {
                                        filteredList
                                    }
                                }
                        },
                        colors = ButtonDefaults.buttonColors(containerColor = error)
                    ) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                        Spacer(modifier = Modifier.size(8.dp))
                        Text("Limpiar fallos")
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Empty means either no stored answers or a filter that matches none. The message
            // names only the audience, not the selected chip.
            if (wrongAnswers.value.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Default.ErrorOutline,
                        contentDescription = null,
                        tint = textSecondary
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = if (audienceMode == AppAudienceMode.EMT) {
                            "No hay preguntas falladas guardadas en EMT todavía."
                        } else {
                            "No hay preguntas falladas guardadas en Metro todavía."
                        },
                        color = textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Removal deletes from storage by id and test type, then drops entries with
                    // that id from the shown list instead of reading the manager again. No effect
                    // key changes, so no reload happens.
                    items(wrongAnswers.value) { question ->
                        WrongAnswerCard(
                            question = question,
                            onRemove = {
                                wrongAnswersManager.removeWrongAnswer(question.id, question.testType)
                                wrongAnswers.value = wrongAnswers.value.filter { it.id != question.id }
                            }
                        )
                    }
                }
            }
        }
    }
}

// Test types whose wrong answers belong to the given audience
private fun audienceModeVisibleWrongAnswerTypes(mode: AppAudienceMode): Set<String> =
    when (mode) {
        AppAudienceMode.EMT -> setOf("EMT", "CAP", "PSICOTECNICO", "IGUALDAD", "LINEAS_EMT", "COMBINADO", "PERSONALIDAD")
        AppAudienceMode.METRO -> setOf("METRO", "PSICOTECNICO", "METRO_PERSONALIDAD")
    }

/**
 * Renders one stored question: a pill badge with a readable test-type name, a remove button, the
 * question text, every option colored by its role, and the explanation when there is one.
 */
@Composable
private fun WrongAnswerCard(question: WrongAnswerQuestion, onRemove: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 999.dp corner radius is larger than the badge itself, so the corners round
                // fully into a pill.
                Surface(
                    shape = RoundedCornerShape(999.dp),
                    color = primaryContainer
                ) {
                    // Known type codes map to display names, and any other code is shown exactly
                    // as stored.
                    Text(
                        text = when (question.testType) {
                            "EMT" -> "EMT"
                            "CAP" -> "CAP"
                            "PSICOTECNICO" -> "Psicotécnico"
                            "IGUALDAD" -> "Test Igualdad"
                            "LINEAS_EMT" -> "Tema Líneas"
                            "COMBINADO" -> "Test Combinado"
                            "PERSONALIDAD" -> "Personalidad"
                            "METRO" -> "Metro"
                            "METRO_PERSONALIDAD" -> "Metro · Personalidad"
                            else -> question.testType
                        },
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = background,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                // onRemove comes from the caller, and the card itself changes no data.
                IconButton(onClick = onRemove) {
                    Icon(Icons.Default.RemoveCircleOutline, contentDescription = "Eliminar", tint = error)
                }
            }

            Text(
                text = question.question,
                color = textPrimary,
                style = MaterialTheme.typography.titleMedium
            )

            // Each option is matched by index against correctAnswer and selectedAnswer. The
            // correct check comes first, so if the selected index equals the correct one, that
            // option shows as correct. Example: with four options, correctAnswer 2 and
            // selectedAnswer 0, index 2 gets the fixed literal color, index 0 the error color, and
            // 1 and 3 textSecondary.
            question.options.forEachIndexed { index, option ->
                val isCorrect = index == question.correctAnswer
                val isSelectedWrong = question.selectedAnswer == index
                Text(
                    text = option,
                    color = when {
                        isCorrect -> Color(0xFF166534)
                        isSelectedWrong -> error
                        else -> textSecondary
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Null, empty or whitespace-only explanations are skipped, so no blank text row adds
            // spacing to the card.
            question.explanation?.takeIf { it.isNotBlank() }?.let { explanation ->
                Text(
                    text = explanation,
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
