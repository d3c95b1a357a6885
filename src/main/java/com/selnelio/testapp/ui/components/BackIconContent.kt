/*
 * Builds the white back-arrow icon that sends the user up one navigation level through
 * BackClickAction when tapped.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Returns a composable lambda instead of drawing directly, so callers can pass it as a slot.
 * Padding comes before clickable, so the 12dp horizontal margin lies outside the tap area.
 */
internal fun BackIconContent(navController: NavController): @Composable () -> Unit = {
    Icon(modifier = Modifier.padding(horizontal = 12.dp).clickable(onClick = BackClickAction(navController)), imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver", tint = Color.White)
}
