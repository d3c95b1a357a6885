package com.selnelio.testapp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selnelio.testapp.ui.online.OnlineMatchScreen

// Online - Match
internal fun onlineMatchDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    // A missing matchId argument falls back to an empty string
    val matchId = backStackEntry.arguments?.getString("matchId") ?: ""
    OnlineMatchScreen(
        navController = navController,
        matchId = matchId
    )
}
