/*
 * Draws a star icon whose look is fixed when the object is built. A true flag gives a filled
 * yellow star and a false flag gives an outlined white star.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class FavoriteIcon(
    private val isFav: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The image and the tint read the same flag, so they always match each other.
        Icon(
            imageVector = if (isFav) Icons.Default.Star else Icons.Default.StarBorder,
            contentDescription = "Favorito",
            tint = if (isFav) Color.Yellow else Color.White,
        )
    }
}
