package com.selnelio.testapp.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.selnelio.testapp.data.UserProfileManager

/**
 * Declares every destination of the app; a screen is reachable through navigate() only if its
 * route string is registered here, and a route that matches no entry throws at navigation time.
 */
@Composable
fun NavGraph(
    navController: NavHostController
) {
    val context = LocalContext.current
    // Keyed on the context so the manager is built once per composition and kept across
    // recompositions, instead of being created again on every redraw.
    val profileManager = remember(context) { UserProfileManager(context) }

    // The graph always opens on Login; Home and ProfileSetup are reached only through the login
    // callback, which also clears Login from the back stack.
    NavHost(
        navController = navController,
        startDestination = Screen.Login.route
    ) {
        // ── Auth ──────────────────────────────────────────────────────────────
        composable(Screen.Login.route) {
            // Login is the only destination given the profile manager, since the choice between
            // onboarding and Home is made there.
            loginScreen(
                profileManager = profileManager,
                navController = navController
            )
        }
        composable(Screen.AudienceSelector.route) {
            audienceSelectorScreen(navController = navController)
        }

        // ── Principal ─────────────────────────────────────────────────────────
        composable(Screen.Home.route) {
            homeScreen(navController = navController)
        }
        composable(Screen.ProfileSetup.route) {
            profileSetupScreen(navController = navController)
        }
        composable(Screen.Profile.route) {
            profileScreen(navController = navController)
        }
        composable(Screen.Statistics.route) {
            statisticsScreen(navController = navController)
        }
        composable(Screen.Settings.route) {
            settingsScreen(navController = navController)
        }
        composable(Screen.EMTTest.route) {
            emtTestScreen(navController = navController)
        }

        // ── Metro: Test Mixto ─────────────────────────────────────────────────
        composable(Screen.MetroTest.route) {
            metroTestScreen(navController = navController)
        }
        composable(Screen.MetroRpl.route) {
            metroRplScreen(navController = navController)
        }

        // ── Metro: Estudiar Lineas ────────────────────────────────────────────
        composable(Screen.MetroLines.route) {
            metroLinesScreen(navController = navController)
        }
        composable(Screen.MetroLinesLearn.route) {
            metroLinesLearnScreen(navController = navController)
        }

        // ── Metro: Test Personalidad ──────────────────────────────────────────
        composable(Screen.MetroCombined.route) {
            metroCombinedScreen(navController = navController)
        }
        composable(Screen.MetroPersonalityTest.route) {
            metroPersonalityTestScreen(navController = navController)
        }

        // ── Metro: Test por Temas (Dynamic) ───────────────────────────────────
        composable(Screen.MetroTopicsMenu.route) {
            metroTopicsMenuScreen(navController = navController)
        }
        // The topic is a path argument, so callers must append "/<topic>" to the base route;
        // navigating to the bare MetroTopicTest route matches no destination.
        composable(Screen.MetroTopicTest.route + "/{topic}") {
            metroTopicTestScreen(navController = navController)
        }

        // ── Psicotecnicos ─────────────────────────────────────────────────────
        composable(Screen.PsychotechnicalTest.route) {
            psychotechnicalTestScreen(navController = navController)
        }
        composable(Screen.PsychotechnicalLearn.route) {
            psychotechnicalLearnScreen(navController = navController)
        }
        composable(Screen.IgualdadTest.route) {
            igualdadTestScreen(navController = navController)
        }
        composable(Screen.PersonalityTest.route) {
            personalityTestScreen(navController = navController)
        }
        composable(Screen.CombinedTest.route) {
            combinedTestScreen(navController = navController)
        }
        composable(Screen.PsychotechnicalTips.route) {
            psychotechnicalTipsScreen(navController = navController)
        }

        // ── CAP ───────────────────────────────────────────────────────────────
        composable(Screen.CAPTest.route) {
            capTestScreen(navController = navController)
        }

        // ── Bomb Mode ─────────────────────────────────────────────────────────
        composable(Screen.BombMode.route) {
            bombModeScreen(navController = navController)
        }

        // ── Topics Menu (CAP) ─────────────────────────────────────────────────
        composable(Screen.TopicsMenu.route) {
            topicsMenuScreen(navController = navController)
        }
        // Same pattern as the Metro topic test: the base route alone is not registered, only the
        // form with a trailing topic segment.
        composable(Screen.CAPTestTopic.route + "/{topic}") {
            capTestTopicScreen(navController = navController)
        }

        // ── EMT Topic ─────────────────────────────────────────────────────────
        composable("emt_test_topic/{topic}") {
            emtTestTopicScreen(navController = navController)
        }

        // ── Psych Topic ───────────────────────────────────────────────────────
        composable("psychotechnical_test_topic/{topic}") {
            psychotechnicalTestTopicScreen(navController = navController)
        }

        // ── Igualdad Topic ────────────────────────────────────────────────────
        composable("igualdad_test_topic/{topic}") {
            igualdadTestTopicScreen(navController = navController)
        }

        // ── Lineas EMT ────────────────────────────────────────────────────────
        composable("lineas_emt_test_topic/{topic}") {
            lineasEmtTestTopicScreen(navController = navController)
        }
        composable(Screen.LineasEMTTest.route) {
            lineasEmtTestScreen(navController = navController)
        }

        // ── Otros ─────────────────────────────────────────────────────────────
        composable(Screen.Favorites.route) {
            favoritesScreen(navController = navController)
        }
        composable(Screen.WrongAnswers.route) {
            wrongAnswersScreen(navController = navController)
        }
        composable(Screen.PlanDeEstudio.route) {
            planDeEstudioScreen(navController = navController)
        }
        composable(Screen.Podcasts.route) {
            podcastsScreen(navController = navController)
        }

        // ── Online ────────────────────────────────────────────────────────────
        composable(Screen.OnlineLobby.route) {
            onlineLobbyScreen(navController = navController)
        }
        // Requires a match id segment; opening a match without one does not resolve to this
        // destination.
        composable(Screen.OnlineMatch.route + "/{matchId}") {
            onlineMatchScreen(navController = navController)
        }
        // Requires a tournament id segment, appended after the base route as with the online
        // match.
        composable(Screen.DailyTournament.route + "/{tournamentId}") {
            dailyTournamentScreen(navController = navController)
        }
        composable(Screen.OnlineHistory.route) {
            onlineHistoryScreen(navController = navController)
        }

        // ── Exam screens ──────────────────────────────────────────────────────
        composable(Screen.EMTTestExam.route) {
            emtTestExamScreen(navController = navController)
        }
        composable(Screen.PsychotechnicalTestExam.route) {
            psychotechnicalTestExamScreen(navController = navController)
        }
        composable(Screen.IgualdadTestExam.route) {
            igualdadTestExamScreen(navController = navController)
        }
        composable(Screen.PersonalityTestExam.route) {
            personalityTestExamScreen(navController = navController)
        }
        composable(Screen.MetroPersonalityTestExam.route) {
            metroPersonalityTestExamScreen(navController = navController)
        }
        composable(Screen.LineasEMTTestExam.route) {
            lineasEmtTestExamScreen(navController = navController)
        }
        composable(Screen.CombinedTestExam.route) {
            combinedTestExamScreen(navController = navController)
        }
        composable(Screen.CAPTestExam.route) {
            capTestExamScreen(navController = navController)
        }
    }
}
