/*
 * Supplies the back-arrow icon for the study plan screen as a composable lambda that can be passed
 * into a navigation icon slot.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val planDeEstudioBackIcon = @Composable {
                // A fixed tint overrides the surrounding content colour, and contentDescription
                // gives screen readers the spoken label.
                Icon(
                    Icons.Default.ArrowBack,
                    contentDescription = "Volver",
                    tint = Color(0xFF2196F3)
                )
            }
