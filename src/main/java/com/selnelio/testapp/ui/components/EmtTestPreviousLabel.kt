/*
 * Reusable composable label for stepping to the previous item; its RowScope receiver fits
 * Button-style content slots.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val EmtTestPreviousLabel: @Composable (RowScope.() -> Unit) =
        {
          Text("← Anterior")
        }
