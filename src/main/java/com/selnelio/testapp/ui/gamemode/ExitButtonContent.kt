/*
 * Holds the fixed "Salir" label as RowScope button content, drawing a single Text and nothing
 * else.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val exitButtonContent: @Composable RowScope.() -> Unit = { Text("Salir") }
