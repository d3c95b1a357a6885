/*
 * Builds the app's navigation graph, starting at the login screen and registering one composable
 * per route. On login success, LoginRedirect asks the shared UserProfileManager whether onboarding
 * is still needed and navigates to ProfileSetup or Home. Most routes hand rendering to a factory
 * or route object built from the same navController, passing on the back stack entry. Routes
 * ending in a placeholder such as {topic}, {matchId} or {tournamentId} take that value from the
 * path. Exam routes call their screens directly with an exam flag.
 */
package com.selnelio.testapp.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.ui.components.CAPTestScreen
import com.selnelio.testapp.ui.components.CombinedTestScreen
import com.selnelio.testapp.ui.components.EMTTestScreen
import com.selnelio.testapp.ui.components.IgualdadTestScreen
import com.selnelio.testapp.ui.components.LineasEMTTestScreen
import com.selnelio.testapp.ui.components.MetroPersonalityScreen
import com.selnelio.testapp.ui.components.PersonalityTestScreen
import com.selnelio.testapp.ui.components.PsychotechnicalTestScreen

/**
 * The caller creates and owns the controller, so the same instance drives this graph and any
 * navigation started outside it.
 */
@Composable
fun NavGraph(
    navController: NavHostController
) {
    val context = LocalContext.current
    // Keyed on context, so one UserProfileManager survives recompositions and is rebuilt only when
    // the context changes; LoginRedirect reads it when login succeeds.
    val profileManager = remember(context) { UserProfileManager(context) }

    // Every launch starts at Login. LoginRedirect then pops Login inclusively, so Back from Home
    // or ProfileSetup closes the app instead of returning to login.
    NavHost(
        navController = navController,
        startDestination = Screen.Login.route
    ) {
        // ── Auth ──────────────────────────────────────────────────────────────
        composable(Screen.Login.route) {
            LoginRedirect(
                profileManager = profileManager,
                navController = navController
            )
        }
        composable(Screen.AudienceSelector.route) {
            // A new route object is built each time this entry composes, and its invoke receives
            // the NavBackStackEntry as it.
            with(NavGraphAudienceSelectorRoute(navController)) { invoke(it) }
        }

        // ── Principal ─────────────────────────────────────────────────────────
        composable(Screen.Home.route) {
            // The factory returns a function that is called with the composable's
            // AnimatedContentScope receiver (this) and the back stack entry.
            HomeDestination(navController)(this, it)
        }
        composable(Screen.ProfileSetup.route) {
            profileSetupDestination(navController)(this, it)
        }
        // These helpers are called in the NavGraphBuilder scope, not inside a composable lambda,
        // so they register their own routes rather than draw anything.
        profileComposable(navController)
        statisticsComposable(navController)
        settingsComposable(navController)
        emtTestComposable(navController)

        // ── Metro: Test Mixto ─────────────────────────────────────────────────
        metroTestComposable(navController)
        composable(Screen.MetroRpl.route) {
            with(NavGraphMetroRplRoute(navController)) { invoke(it) }
        }

        // ── Metro: Estudiar Lineas ────────────────────────────────────────────
        composable(Screen.MetroLines.route) {
            with(NavGraphMetroLinesRoute(navController)) { invoke(it) }
        }
        composable(Screen.MetroLinesLearn.route) {
            with(NavGraphMetroLinesLearnRoute(navController)) { invoke(it) }
        }

        // ── Metro: Test Personalidad ──────────────────────────────────────────
        composable(Screen.MetroCombined.route) {
            with(NavGraphMetroCombinedRoute(navController)) { invoke(it) }
        }
        composable(Screen.MetroPersonalityTest.route) {
            with(NavGraphMetroPersonalityRoute(navController)) { invoke(it) }
        }

        // ── Metro: Test por Temas (Dynamic) ───────────────────────────────────
        composable(Screen.MetroTopicsMenu.route) {
            with(NavGraphMetroTopicsMenuRoute(navController)) { invoke(it) }
        }
        // Only a path with one more segment matches, for example the route plus "/x", which stores
        // x under the argument key topic. The bare MetroTopicTest route matches nothing here.
        composable(Screen.MetroTopicTest.route + "/{topic}") {
            with(NavGraphMetroTopicTestRoute(navController)) { invoke(it) }
        }

        // ── Psicotecnicos ─────────────────────────────────────────────────────
        composable(Screen.PsychotechnicalTest.route) {
            with(NavGraphPsychotechnicalTestRoute(navController)) { invoke(it) }
        }
        composable(Screen.PsychotechnicalLearn.route) {
            with(NavGraphPsychotechnicalLearnRoute(navController)) { invoke(it) }
        }
        composable(Screen.IgualdadTest.route) {
            with(NavGraphIgualdadTestRoute(navController)) { invoke(it) }
        }
        composable(Screen.PersonalityTest.route) {
            with(NavGraphPersonalityTestRoute(navController)) { invoke(it) }
        }
        composable(Screen.CombinedTest.route) {
            CombinedTestScreenDestination(navController)(this, it)
        }
        composable(Screen.PsychotechnicalTips.route) {
            PsychotechnicalTipsDestination(navController)(this, it)
        }

        // ── CAP ───────────────────────────────────────────────────────────────
        composable(Screen.CAPTest.route) {
            CapTestDestination(navController)(this, it)
        }

        // ── Bomb Mode ─────────────────────────────────────────────────────────
        composable(Screen.BombMode.route) {
            BombModeDestination(navController)(this, it)
        }

        // ── Topics Menu (CAP) ─────────────────────────────────────────────────
        composable(Screen.TopicsMenu.route) {
            TopicsMenuDestination(navController)(this, it)
        }
        // Same pattern as the Metro topic test: callers must append a topic segment to the
        // CAPTestTopic route.
        composable(Screen.CAPTestTopic.route + "/{topic}") {
            CapTestTopicDestination(navController)(this, it)
        }

        // ── EMT Topic ─────────────────────────────────────────────────────────
        composable("emt_test_topic/{topic}") {
            EmtTestTopicDestination(navController)(this, it)
        }

        // ── Psych Topic ───────────────────────────────────────────────────────
        composable("psychotechnical_test_topic/{topic}") {
            // Another literal pattern; the psychotechnical topic screen only opens through
            // "psychotechnical_test_topic/" plus a topic segment.
            PsychotechnicalTestTopicDestination(navController)(this, it)
        }

        // ── Igualdad Topic ────────────────────────────────────────────────────
        composable("igualdad_test_topic/{topic}") {
            IgualdadTestTopicDestination(navController)(this, it)
        }

        // ── Lineas EMT ────────────────────────────────────────────────────────
        composable("lineas_emt_test_topic/{topic}") {
            // The topic variant is registered separately from the plain LineasEMTTest route below,
            // so each path resolves to its own destination.
            LineasEmtTestTopicDestination(navController)(this, it)
        }
        composable(Screen.LineasEMTTest.route) {
            lineasEmtTestDestination(navController)(this, it)
        }

        // ── Otros ─────────────────────────────────────────────────────────────
        composable(Screen.Favorites.route) {
            favoritesDestination(navController)(this, it)
        }
        composable(Screen.WrongAnswers.route) {
            wrongAnswersDestination(navController)(this, it)
        }
        composable(Screen.PlanDeEstudio.route) {
            planDeEstudioDestination(navController)(this, it)
        }
        composable(Screen.Podcasts.route) {
            podcastDestination(navController)(this, it)
        }

        // ── Online ────────────────────────────────────────────────────────────
        composable(Screen.OnlineLobby.route) {
            onlineLobbyDestination(navController)(this, it)
        }
        // matchId is required in the path, so a lobby that navigates here must append the match
        // id.
        composable(Screen.OnlineMatch.route + "/{matchId}") {
            onlineMatchDestination(navController)(this, it)
        }
        // tournamentId is taken from the path in the same way as matchId above.
        composable(Screen.DailyTournament.route + "/{tournamentId}") {
            dailyTournamentMatchDestination(navController)(this, it)
        }
        composable(Screen.OnlineHistory.route) {
            onlineHistoryDestination(navController)(this, it)
        }

        // ── Exam screens ──────────────────────────────────────────────────────
        composable(Screen.EMTTestExam.route) {
            // Exam routes skip the destination factories and reuse the practice screens, switching
            // them to exam mode with a flag.
            EMTTestScreen(navController = navController, examMode = true)
        }
        composable(Screen.PsychotechnicalTestExam.route) {
            // This screen selects exam mode with the string "examen" instead of a boolean
            // examMode.
            PsychotechnicalTestScreen(navController = navController, mode = "examen")
        }
        composable(Screen.IgualdadTestExam.route) {
            IgualdadTestScreen(navController = navController, examMode = true)
        }
        composable(Screen.PersonalityTestExam.route) {
            PersonalityTestScreen(navController = navController, examMode = true)
        }
        composable(Screen.MetroPersonalityTestExam.route) {
            MetroPersonalityScreen(navController = navController, examMode = true)
        }
        composable(Screen.LineasEMTTestExam.route) {
            LineasEMTTestScreen(navController = navController, examMode = true)
        }
        composable(Screen.CombinedTestExam.route) {
            CombinedTestScreen(navController = navController, examMode = true)
        }
        composable(Screen.CAPTestExam.route) {
            // CAPTestScreen gets a back callback instead of the controller. navigateUp pops back
            // to whatever screen opened the exam.
            CAPTestScreen(onNavigateBack = { navController.navigateUp() }, examMode = true)
        }
    }
}
