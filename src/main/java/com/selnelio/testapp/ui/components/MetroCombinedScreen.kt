package com.selnelio.testapp.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** Combinado Metro: the combined test, which draws from the Metro banks for the Metro audience. */
@Composable
fun MetroCombinedScreen(navController: NavController) = CombinedTestScreen(navController = navController)
