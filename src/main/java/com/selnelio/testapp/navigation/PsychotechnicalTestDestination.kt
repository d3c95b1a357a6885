package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.PsychotechnicalTestScreen

// Test Psicotécnico
internal fun psychotechnicalTestDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PsychotechnicalTestScreen(
        navController = navController,
        isAIGenerated = true
    )
}
