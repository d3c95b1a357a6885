/*
 * Lists every navigation destination as a singleton object of a sealed class, each holding the
 * fixed route string that names it. Because the class is sealed, a when over Screen can be checked
 * for exhaustiveness, and a new destination is added as one more object here.
 */
package com.selnelio.testapp.navigation

/**
 * route is a plain string with no argument placeholders, so no destination here carries parameters
 * in its route, and each object's route value is distinct from the others.
 */
sealed class Screen(val route: String) {
    object Home        : Screen("home")
    object Login       : Screen("login")
    object Profile     : Screen("profile")
    object TopicsMenu  : Screen("topics_menu")
    /**
     * Several modes have a second object whose route adds _exam, such as emt_test and
     * emt_test_exam; the two are separate destinations with separate routes.
     */
    object EMTTest     : Screen("emt_test")
    object CAPTest     : Screen("cap_test")
    object Settings    : Screen("settings")
    object WrongAnswers: Screen("wrong_answers")
    object PlanDeEstudio: Screen("plan_de_estudio")
    object ProfileSetup : Screen("profile_setup")
    object MetroRpl     : Screen("metro_rpl")
    object CAPTestTopic : Screen("cap_test_topic")
    object CAPTestExam  : Screen("cap_test_exam")
    object EMTTestExam  : Screen("emt_test_exam")
    object CombinedTest : Screen("combined_test")
    object CombinedTestExam : Screen("combined_test_exam")
    // Modo Bomba de Tiempo
    object BombMode     : Screen("bomb_mode")
    // Estadísticas
    object Statistics   : Screen("statistics")
    // Modo Oposiciones
    object MetroTest    : Screen("metro_test")
    // Modo 1 vs 1 online: lobby
    object OnlineLobby  : Screen("online_lobby")
    // Modo 1 vs 1 online: partida en vivo
    object OnlineMatch  : Screen("online_match")
    // Modo 1 vs 1 online: historial de partidas
    object OnlineHistory: Screen("online_history")
    // Modo Metro completo
    object MetroCombined: Screen("metro_combined")
    object LineasEMTTest : Screen("lineas_emt_test")
    object LineasEMTTestExam : Screen("lineas_emt_test_exam")
    object AudienceSelector : Screen("audience_selector")
    object IgualdadTest : Screen("igualdad_test")
    object IgualdadTestExam : Screen("igualdad_test_exam")
    object Podcasts : Screen("podcasts")
    object PsychotechnicalTest : Screen("psychotechnical_test")
    object PsychotechnicalLearn : Screen("psychotechnical_learn")
    object PsychotechnicalTips : Screen("psychotechnical_tips")
    object PsychotechnicalTestExam : Screen("psychotechnical_test_exam")
    object PersonalityTest : Screen("personality_test")
    object PersonalityTestExam : Screen("personality_test_exam")
    object Favorites : Screen("favorites")
    /**
     * Objects from here to MetroPersonalityTestExam all use routes beginning metro_, apart from
     * MetroTest and MetroCombined higher up, which share the prefix.
     */
    object MetroTopicsMenu : Screen("metro_topics_menu")
    object MetroTopicTest  : Screen("metro_topic_test")
    object MetroLines : Screen("metro_lines")
    object MetroLinesLearn : Screen("metro_lines_learn")
    object MetroPersonalityTest : Screen("metro_personality_test")
    object MetroPersonalityTestExam : Screen("metro_personality_test_exam")
    // Daily Tournament
    object DailyTournament : Screen("daily_tournament")
}
