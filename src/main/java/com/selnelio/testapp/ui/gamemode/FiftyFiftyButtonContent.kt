/*
 * Holds the fixed "50/50" label as a RowScope lambda, so callers pass it straight into a button.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val fiftyFiftyButtonContent: @Composable RowScope.() -> Unit = { Text("50/50") }
