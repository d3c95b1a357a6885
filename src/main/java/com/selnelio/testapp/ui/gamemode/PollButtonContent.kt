/*
 * Holds the fixed "Encuesta" label; the RowScope receiver lets it sit inside a button's row
 * layout.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val pollButtonContent: @Composable RowScope.() -> Unit = { Text("Encuesta") }
