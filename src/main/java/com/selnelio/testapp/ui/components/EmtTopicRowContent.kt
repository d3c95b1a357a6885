/*
 * Binds a topic and its count to a TopicRow with a fixed subtitle; Content extends ColumnScope, so
 * it must be called from inside a Column.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class EmtTopicRowContent(
    private val topic: String,
    private val count: Int
) {
    @Composable
    fun ColumnScope.Content() {
        TopicRow(
            title = topic,
            subtitle = "Preguntas EMT por tema",
            count = count,
        )
    }
}
