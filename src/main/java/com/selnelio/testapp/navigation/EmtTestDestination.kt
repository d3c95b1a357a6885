package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.EMTTestScreen

/**
 * Always passes isAIGenerated as true, so this route only opens the AI-generated variant; the back
 * stack entry is not read.
 */
internal fun emtTestDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    EMTTestScreen(
        navController,
        isAIGenerated = true
    )
}
