/*
 * Draws one answer option as "key. text", so key "B" with text "Paris" shows "B. Paris", with
 * vertical padding and start alignment.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class AnswerOptionLabel(private val key: String, private val text: String) {
    /**
     * Because it is declared as a RowScope extension, the label can only be called from inside a
     * Row's content.
     */
    @Composable
    operator fun RowScope.invoke() = Text(
        "$key. $text",
        modifier = Modifier.padding(vertical = 4.dp),
        textAlign = TextAlign.Start,
    )
}
