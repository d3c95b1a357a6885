/*
 * Renders one topic card in a lazy list, showing how many igualdadQuestions match the topic and
 * navigating to that topic when the card is tapped.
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

internal class IgualdadItemContent(
	private val items: List<String>,
	private val navController: NavController
) {
	@Composable
	fun LazyItemScope.Content(index: Int) {
		val topic = items[index]
		// The count is cached per topic, so the scan over every question reruns only when the item
		// at this index changes topic; only the question text is matched.
		val count = remember(topic) {
			igualdadQuestions.count { question ->
				TopicMappings.matchesTopic(question.question, topic)
			}
		}
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 0.dp, vertical = 8.dp)
				.clickable(onClick = NavigateIgualdadTopicAction(navController, topic)),
			shape = RoundedCornerShape(14.dp),
			colors = CardDefaults.cardColors(
				containerColor = MaterialTheme.colorScheme.surfaceVariant
			),
			elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
		) {
			// The row content is built from the topic and count, then invoked with the card's
			// scope as its receiver.
			IgualdadTopicRowContent(topic = topic, count = count)(this)
		}
	}
}
