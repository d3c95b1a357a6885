package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Builds the column content for one EMT lines topic row with its count.
 */
internal fun LineasTopicRowContent(
    topic: String,
    count: Int
): @Composable ColumnScope.() -> Unit = {
    TopicRow(topic, subtitle = "Preguntas de líneas EMT por tema", count = count)
}

/**
 * The lines topic card body, drawn in the card's column.
 */
@Composable
internal fun ColumnScope.LineasTopicContent(topic: String, count: Int) = LineasTopicRowContent(topic, count)(this)
