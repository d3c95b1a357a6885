/*
 * Renders one topic card for a lazy list of topics. invoke takes the topic at the index and counts
 * the emtQuestions whose combined text TopicMappings.matchesTopic links to that topic. It shows
 * the count with EmtTopicRowContent in a clickable Card that runs NavigateToTopic. The count is
 * kept by remember for each topic.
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

class EmtTopicItem(
    private val items: List<String>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val topic = items[index]

        // Recomputed only when topic changes, and each recount builds one string per question.
        val questionCount = remember(topic) {
            emtQuestions.count { question ->
                val fullText = buildString {
                    // Spaces separate the parts, so the last word of one part and the first word
                    // of the next stay apart: "pulse" and "rate" are not joined into "pulserate".
                    append(question.question).append(' ')
                    question.options.forEach { append(it).append(' ') }
                    append(question.explanation)
                }

                // The question, every option and the explanation are all tested, so a topic named
                // in any of them counts the question.
                TopicMappings.matchesTopic(fullText, topic)
            }
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .clickable(onClick = NavigateToTopic(navController, topic)),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceVariant),
            elevation = CardDefaults.cardElevation(2.dp),
            content = { with(EmtTopicRowContent(topic, questionCount)) { Content() } }
        )
    }
}
