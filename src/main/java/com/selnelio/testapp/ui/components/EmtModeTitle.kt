/*
 * A composable title naming the current network in bold: EMT Madrid when isEmtMode is true, Metro
 * de Madrid otherwise.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.selnelio.testapp.ui.theme.textPrimary

internal class EmtModeTitle(private val isEmtMode: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = if (isEmtMode) "EMT Madrid" else "Metro de Madrid",
            color = textPrimary,
            fontWeight = FontWeight.Bold,
        )
    }
}
