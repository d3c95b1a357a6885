/*
 * Reusable composable label naming practice mode; its RowScope receiver lets it fill Row-based
 * slots such as Button content.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val EmtTestPracticeModeLabel: @Composable (RowScope.() -> Unit) =
        {
          Text("Modo Práctica")
        }
