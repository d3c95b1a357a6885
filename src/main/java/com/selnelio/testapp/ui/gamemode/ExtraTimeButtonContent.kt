/*
 * Holds the fixed "Tiempo +10s" label; only the text is shown here, with no timing logic attached.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val extraTimeButtonContent: @Composable RowScope.() -> Unit = { Text("Tiempo +10s") }
