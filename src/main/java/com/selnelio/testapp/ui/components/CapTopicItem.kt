/*
 * Renders one topic card in a lazy list: invoke reads the topic at the given index, counts the
 * questions in Questions.questions that belong to it, and passes both to CapTopicRowContent inside
 * a full-width Card. Tapping the card runs NavigateCapTopicAction for that topic.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.Questions

/**
 * Unlike the other families' topic cards, this card counts questions by exact equality of categoria
 * with the topic, with no text matching.
 */
class CapTopicItem(
    private val items: List<String>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, since List indexing throws when it does not.
        val topic = items[index]

        // Keyed on topic, so the full scan reruns only when this slot shows a different topic, not
        // on every recomposition.
        val questionCount = remember(topic) {
            Questions.questions.count { it.categoria == topic }
        }

        // A topic with no matching questions still gets a card, with a count of zero.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(onClick = NavigateCapTopicAction(navController, topic)),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceVariant),
            elevation = CardDefaults.cardElevation(2.dp),
            content = CapTopicRowContent(topic, questionCount)
        )
    }
}
