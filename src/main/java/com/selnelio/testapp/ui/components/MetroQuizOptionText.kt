/*
 * Wraps one option string as a composable lambda that shows it as 16sp text with 16dp padding.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class MetroQuizOptionText(
    private val option: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = option,
            modifier = Modifier.padding(16.dp),
            fontSize = 16.sp
        )
    }
}
