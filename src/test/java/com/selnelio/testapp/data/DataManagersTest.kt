/*
 * Checks the data managers directly on the Robolectric application context: statistics, wrong
 * answers, favourites, per-user profiles, topic keywords and the question banks. Managers are
 * built from the context, and the exact counts asserted expect no data left over from other tests.
 * Each test signs out of Firebase afterwards.
 */
package com.selnelio.testapp.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DataManagersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun statsCountAnswersPerModeAndSessionsAndEvolution() {
        val stats = UserStatsManager(context)
        stats.recordQuestionAnswered(isCorrect = true, audienceMode = "EMT")
        stats.recordQuestionAnswered(isCorrect = false, audienceMode = "METRO")
        stats.recordQuestionAnswered(isCorrect = false, audienceMode = "COMBINADO")
        val s = stats.getStats()
        assertEquals(3, s.questionsAnswered)
        assertEquals(1, s.correctAnswers)
        assertEquals(2, s.wrongAnswers)
        // The COMBINADO answer counts in the totals but in neither the EMT nor the Metro tally.
        assertEquals(1, s.emtQuestionsAnswered)
        assertEquals(1, s.metroQuestionsAnswered)
        // One correct answer of three gives 33, a whole number.
        assertEquals(33, stats.getAccuracyPercent())
        // The last weekly entry is today's, and it holds all three answers.
        assertEquals(3, stats.getWeeklyEvolution().last().second)
        // Four weeks, oldest first; today's answers fall in the last one and are summed there.
        val monthly = stats.getMonthlyEvolution()
        assertEquals(4, monthly.size)
        assertEquals(listOf(0, 0, 0, 3), monthly.map { it.second })
        // Twenty-seven days back plus today makes 28 days, the four seven-day weeks. The first
        // week's label is that day, written day/month with no zero padding, for example 5/3.
        val firstDay = LocalDate.now().minusDays(27)
        assertEquals("${firstDay.dayOfMonth}/${firstDay.monthValue}", monthly.first().first)

        stats.recordTestCompleted(scorePercent = 80, durationSeconds = 120)
        stats.recordTestCompleted(scorePercent = 60, durationSeconds = 60)
        // Two tests on the same day give a streak of 1, so the streak counts days, not tests.
        assertEquals(1, stats.getStats().currentStreak)
        // The best score keeps the higher result, 80, not the later one, 60.
        assertEquals(80, stats.getStats().bestScore)
        // (120 + 60) / 2 = 90 seconds.
        assertEquals(90L, stats.getAverageTestTimeSeconds())

        stats.startAppSession()
        val started = stats.getStats().activeSessionStartMs
        assertTrue(started > 0)
        stats.startAppSession()
        // A second start while a session is open keeps the first start time.
        assertEquals(started, stats.getStats().activeSessionStartMs)
        stats.endAppSession()
        assertEquals(0L, stats.getStats().activeSessionStartMs)
        // Ending when no session is open must not throw.
        stats.endAppSession()
        // 90 061 s is 1 day, 1 hour, 1 minute and 1 second, and 3 660 s is 1 hour and 1 minute.
        // Both results keep only the two largest units.
        assertEquals("1 d 1 h", UserStatsManager.formatDuration(90_061))
        assertEquals("1 h 1 min", UserStatsManager.formatDuration(3_660))
    }

    @Test
    fun wrongAnswersSaveRemoveAndClearByType() {
        val manager = WrongAnswersManager(context)
        fun wrong(id: String, type: String) = WrongAnswerQuestion(id, "¿$id?", listOf("a", "b"), 0, 1, type)
        manager.addWrongAnswer(wrong("1", "EMT"))
        manager.addWrongAnswer(wrong("1", "CAP"))
        manager.addWrongAnswer(wrong("2", "EMT"))
        // Adding 1/EMT again adds nothing, yet 1/CAP stays separate, so entries are unique by id
        // and type together.
        manager.addWrongAnswer(wrong("1", "EMT"))
        // This is the order getWrongAnswers returns, which is not the order of adding.
        assertEquals(listOf("1" to "EMT", "2" to "EMT", "1" to "CAP"), manager.getWrongAnswers().map { it.id to it.testType })

        manager.removeWrongAnswer("1", "CAP")
        assertEquals(2, manager.getWrongAnswersCount())
        manager.addWrongAnswer(wrong("3", "METRO"))
        // Clearing EMT removes both EMT entries and keeps the METRO one.
        manager.clearWrongAnswers("EMT")
        assertEquals(listOf("3"), manager.getWrongAnswers().map { it.id })
    }

    @Test
    fun favoritesToggleByIdAndType() {
        val manager = FavoritesManager(context)
        val q = FavoriteQuestion("7", "¿Siete?", listOf("a", "b"), 1, "IGUALDAD")
        // Toggling a question not yet saved adds it and returns true. The following addToFavorites
        // of the same id and type adds no second copy, since the count is 2 with the CAP copy.
        assertTrue(manager.toggleFavorite(q))
        manager.addToFavorites(q)
        manager.addToFavorites(q.copy(testType = "CAP"))
        assertEquals(2, manager.getFavoritesCount())
        assertTrue(manager.isFavorite("7", "IGUALDAD"))
        // Toggling a saved question removes it and returns false, leaving only the CAP copy.
        assertFalse(manager.toggleFavorite(q))
        assertEquals(listOf("CAP"), manager.getFavorites().map { it.testType })
    }

    @Test
    fun profileOnboardingIsPerSignedInUser() {
        val auth = FirebaseAuth.getInstance()
        // Profiles are kept per signed-in user. Switching to another user shows that user's
        // onboarding state, and switching back finds Ana's onboarding still done.
        auth.signInWithEmailAndPassword("ana@example.com", "secreto1")
        val profiles = UserProfileManager(context)
        profiles.initializeProfile("EMT")
        // Initialising a profile does not complete onboarding.
        assertTrue(profiles.needsOnboarding())
        profiles.completeOnboarding("  Ana ", "EMT", null)
        assertFalse(profiles.needsOnboarding())
        // The name given with surrounding spaces is stored trimmed.
        assertEquals("Ana", profiles.getProfile().displayName)
        assertEquals("ana@example.com", profiles.getProfile().email)

        auth.signInWithEmailAndPassword("luis@example.com", "secreto2")
        assertTrue(profiles.needsOnboarding())
        profiles.initializeProfile("METRO")
        // Luis entered no name, and the initial is L, the email's first letter in upper case.
        assertEquals("L", profiles.getAvatarInitial())

        auth.signInWithEmailAndPassword("ana@example.com", "secreto1")
        assertFalse(profiles.needsOnboarding())
    }

    @Test
    fun topicKeywordsMatchCaseInsensitively() {
        assertTrue(TopicMappings.matchesTopic("La Ley Orgánica 3/2007 para la igualdad", "Normativa y protocolos"))
        assertTrue(TopicMappings.matchesTopic("¿Qué SINÓNIMO tiene rápido?", "Sinónimos"))
        // The same text matches Sinónimos but not another topic.
        assertFalse(TopicMappings.matchesTopic("¿Qué sinónimo tiene rápido?", "Antónimos"))
        // An unknown topic matches nothing rather than throwing.
        assertFalse(TopicMappings.matchesTopic("cualquier texto", "Tema inexistente"))
    }

    @Test
    fun shortTopicKeywordsMatchWholeWordsOnly() {
        // Each pair sets a short keyword found only inside a longer word ("Moncloa", "como")
        // against the same keyword standing alone.
        assertFalse(TopicMappings.matchesTopic("¿Qué línea va a Moncloa?", "Nocturnas (Búhos)"))
        assertTrue(TopicMappings.matchesTopic("La línea N es la de noche", "Nocturnas (Búhos)"))
        assertFalse(TopicMappings.matchesTopic("Se cobra como siempre", "Cocheras y depósitos"))
        assertTrue(TopicMappings.matchesTopic("El CO de Fuencarral", "Cocheras y depósitos"))
        // Longer keywords still match inside words.
        assertTrue(TopicMappings.matchesTopic("Servicio nocturnal", "Nocturnas (Búhos)"))
    }

    @Test
    fun questionBanksNameRoutesWholeAndKeyTheRealLine() {
        // A seed's qualifier ("en servicio diurno", "además de la 101") or article is no part of
        // an endpoint, so no route is learnt twice under another name.
        val routes = lineasEMTMemorizarItems.map { it.route }
        // Every memorisation route is checked, and none may contain a qualifier or " – el ".
        assertTrue(routes.none { "servicio" in it || "además" in it || " – el " in it })
        val metro = MetroLinesQuestions.questions.associateBy { it.id }
        // opciones maps answer keys to texts, and respuesta_correcta is the key of the right one.
        metro.getValue(20009).let { assertEquals("Línea 7", it.opciones[it.respuesta_correcta]) }
        // Line 6 also serves Nuevos Ministerios and Príncipe Pío: it is no wrong option there.
        assertFalse("Línea 6" in metro.getValue(20001).opciones.values)
    }
}
