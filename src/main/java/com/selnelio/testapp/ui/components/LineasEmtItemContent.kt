/*
 * Renders one tappable topic card in a lazy list, counting the lineasEMTQuestions that match the
 * topic and navigating to that topic on tap.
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
import com.selnelio.testapp.data.lineasEMTQuestions

internal class LineasEmtItemContent(
	private val items: List<String>,
	private val navController: NavController
) {
	@Composable
	fun LazyItemScope.Content(index: Int) {
		val topic = items[index]
		// The count is cached per topic, so the full scan reruns only when the item at this index
		// changes topic.
		val count = remember(topic) {
			lineasEMTQuestions.count { question ->
				TopicMappings.matchesTopic(
					"${question.question} ${question.options.joinToString("") { "$it " }}${question.explanation}",
					topic
				)
			}
		}
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 0.dp, vertical = 8.dp)
				.clickable(onClick = NavigateLineasTopicAction(navController, topic)),
			shape = RoundedCornerShape(14.dp),
			colors = CardDefaults.cardColors(
				containerColor = MaterialTheme.colorScheme.surfaceVariant
			),
			elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
		) {
			// Unlike the row content on other topic cards, this content is called directly inside
			// the card's content lambda.
			LineasTopicContent(topic = topic, count = count)
		}
	}
}
