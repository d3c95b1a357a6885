/*
 * Renders one topic card for a lazy list. invoke takes the topic at the index and counts the
 * psychotechnicalQuestions that TopicMappings.matchesTopic links to it. It shows that count
 * through PsychoTopicRowContent in a clickable Card running NavigatePsychoTopicAction.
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
import com.selnelio.testapp.data.TopicMappings

class PsychotechnicalItem(
    private val items: List<String>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val topic = items[index]

        // Kept per topic, so recomposition reuses the count until this slot's topic changes.
        val questionCount = remember(topic) {
            psychotechnicalQuestions.count {
                // Only the question field is matched here, unlike EmtTopicItem, which also joins
                // the options and the explanation before matching.
                TopicMappings.matchesTopic(it.question, topic)
            }
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(onClick = NavigatePsychoTopicAction(navController, topic)),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceVariant),
            elevation = CardDefaults.cardElevation(2.dp),
            content = PsychoTopicRowContent(topic, questionCount)
        )
    }
}
