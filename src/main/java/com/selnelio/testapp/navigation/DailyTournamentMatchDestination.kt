package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.online.DailyTournamentMatchScreen

// Online - Daily tournament
internal fun dailyTournamentMatchDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    // A missing tournamentId argument falls back to an empty string
    val tournamentId = backStackEntry.arguments?.getString("tournamentId") ?: ""
    DailyTournamentMatchScreen(
        navController = navController,
        tournamentId = tournamentId
    )
}
