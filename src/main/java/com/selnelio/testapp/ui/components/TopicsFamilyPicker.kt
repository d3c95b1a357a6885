/*
 * Builds the head and the topic cards of the topics menu. TopicsFamilyPicker reads a shared
 * nullable family state: null shows five family cards whose clicks set it, any value shows that
 * family's header card. TopicMenuItem draws one topic by handing it to the item builder of its
 * family code.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Head of the topics menu: the five families to choose from or, once one is chosen, its header.
 */
@Composable
internal fun LazyItemScope.TopicsFamilyPicker(selectedFamily: MutableState<String?>) {
    if (selectedFamily.value != null) {
        // FamilyCardItem returns an item lambda, invoked with this LazyItemScope; the return stops
        // the family list from drawing as well.
        FamilyCardItem(selectedFamily)(this)
        return
    }
    Column {
        // Each action is remembered keyed on the state holder, so clicks keep the same handler
        // across recompositions and it is rebuilt only for a different holder.
        listOf(
            "Líneas EMT" to remember(selectedFamily) { SelectLineasAction(selectedFamily) },
            "Igualdad/PRL" to remember(selectedFamily) { SelectIgualdadAction(selectedFamily) },
            "CAP (Viajeros)" to remember(selectedFamily) { SelectCapAction(selectedFamily) },
            "EMT" to remember(selectedFamily) { SelectEmtAction(selectedFamily) },
            "Psicotécnico" to remember(selectedFamily) { SelectPsicoAction(selectedFamily) }
        ).forEach { (title, onSelect) ->
            Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp).clickable(onClick = onSelect)) {
                Text(text = title, modifier = Modifier.padding(16.dp))
            }
        }
    }
}

/**
 * One topic card; each family counts its own bank and opens its own topic test.
 */
@Composable
internal fun LazyItemScope.TopicMenuItem(topic: String, navController: NavController, family: String) {
    // The builders take a list and an index, so the single topic is wrapped in a one-item list and
    // drawn at index 0.
    val items = listOf(topic)
    // A family code outside these five draws nothing.
    when (family) {
        "LINEAS" -> with(LineasEmtItemContent(items, navController)) { Content(0) }
        "IGUALDAD" -> with(IgualdadItemContent(items, navController)) { Content(0) }
        "CAP" -> CapTopicItem(items, navController)(this, 0)
        "EMT" -> EmtTopicItem(items, navController)(this, 0)
        "PSICO" -> PsychotechnicalItem(items, navController)(this, 0)
    }
}
