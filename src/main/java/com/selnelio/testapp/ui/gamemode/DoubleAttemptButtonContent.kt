/*
 * Holds the fixed "Doble intento" label, passable wherever a button expects RowScope content in
 * this module.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val doubleAttemptButtonContent: @Composable RowScope.() -> Unit = { Text("Doble intento") }
