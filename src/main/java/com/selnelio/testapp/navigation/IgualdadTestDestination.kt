package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.components.IgualdadTestScreen

// Test de Igualdad y Conocimientos Generales
internal fun igualdadTestDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    IgualdadTestScreen(
        navController = navController,
        isAIGenerated = true
    )
}
