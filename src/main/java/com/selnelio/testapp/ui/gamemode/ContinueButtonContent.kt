/*
 * Holds the fixed "Continuar" label as a RowScope composable, the shape a Material3 Button content
 * slot takes.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val continueButtonContent: @Composable RowScope.() -> Unit = { Text("Continuar") }
