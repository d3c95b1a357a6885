/*
 * Holds the fixed "Correcta" label, built once as a RowScope lambda and shareable within this
 * module.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val correctAnswerButtonContent: @Composable RowScope.() -> Unit = { Text("Correcta") }
