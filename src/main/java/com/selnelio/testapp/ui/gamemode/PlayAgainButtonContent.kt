/*
 * Holds the fixed "Jugar de Nuevo" label as RowScope content, with no click handling of its own.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val playAgainButtonContent: @Composable RowScope.() -> Unit = { Text("Jugar de Nuevo") }
