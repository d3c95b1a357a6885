/*
 * Wraps TopicRow as a column-scoped composable lambda for one CAP topic, with a fixed subtitle and
 * the given count.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal fun CapTopicRowContent(
    topic: String,
    count: Int
): @Composable ColumnScope.() -> Unit = {
    TopicRow(topic, "Preguntas filtradas por tema", count)
}
