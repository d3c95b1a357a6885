/*
 * Wraps TopicRow as a column-scoped composable lambda for one psychotechnical topic, passing the
 * topic as title with a fixed subtitle.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal fun PsychoTopicRowContent(
    topic: String,
    count: Int
): @Composable ColumnScope.() -> Unit = {
    TopicRow(title = topic, subtitle = "Preguntas psicotécnicas por tema", count = count)
}
