/*
 * Wraps TopicRow as a column-scoped composable lambda for one Igualdad topic, with a fixed
 * subtitle and count.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal fun IgualdadTopicRowContent(
    topic: String,
    count: Int
): @Composable ColumnScope.() -> Unit = {
    TopicRow(topic, subtitle = "Preguntas de igualdad por tema", count = count)
}
