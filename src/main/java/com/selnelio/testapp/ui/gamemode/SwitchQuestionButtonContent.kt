/*
 * Holds the fixed "Cambiar" label as internal RowScope button content, visible only inside this
 * module.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val switchQuestionButtonContent: @Composable RowScope.() -> Unit = { Text("Cambiar") }
