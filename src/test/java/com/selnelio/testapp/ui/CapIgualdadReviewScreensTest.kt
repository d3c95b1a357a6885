/*
 * Drives the CAP, Igualdad, favourites and wrong-answers screens through app navigation on a fixed
 * 411×891 dp screen, then checks both the UI and what the data managers stored. Each test opens a
 * route with openInApp and keeps the returned controller, so topic actions can navigate from it.
 * The question on screen is found by matching bank question texts against the semantics tree, and
 * the answer is then taken from its known correct key or index. Stats, the study plan, favourites
 * and wrong answers are read back through the application context.
 */
package com.selnelio.testapp.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.selnelio.testapp.data.FavoriteQuestion
import com.selnelio.testapp.data.FavoritesManager
import com.selnelio.testapp.data.Question
import com.selnelio.testapp.data.Questions
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswerQuestion
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.ui.components.NavigateCapTopicAction
import com.selnelio.testapp.ui.components.NavigateIgualdadTopicAction
import com.selnelio.testapp.ui.components.igualdadQuestions
import com.selnelio.testapp.ui.components.isTestCompleted
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CapIgualdadReviewScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var nav: NavHostController

    /**
     * Stores the controller so NavigateCapTopicAction and NavigateIgualdadTopicAction can use it.
     */
    private fun open(route: String) { nav = rule.openInApp(route) }

    /**
     * Scrolling first brings buttons below the fold into view before the click.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Picks the first bank question whose text appears anywhere on screen; it throws if none does.
     */
    private fun currentCap(): Question = Questions.questions.first { shown(it.pregunta) }
    /**
     * True when the study plan marks today's date as completed.
     */
    private fun plannedToday(): Boolean = LocalDate.now().let { isTestCompleted(context, it.dayOfMonth, it.monthValue, it.year) }

    @Test
    fun capExamOverWholeBankScoresAndTicksPlanDay() {
        open(Screen.CAPTest.route)
        click("Examen")
        click("10 preguntas")
        repeat(10) { i ->
            val q = currentCap()
            // opciones is keyed like respuesta_correcta, so this clicks the right option's text;
            // getValue throws if the key is absent.
            click(q.opciones.getValue(q.respuesta_correcta))
            click(if (i == 9) "Finalizar" else "Siguiente")
        }
        rule.onNodeWithText("Aciertos: 10 de 10").assertExists()
        assertTrue(plannedToday())
        // A single finished exam counts as exactly one completed test.
        assertEquals(1, UserStatsManager(context).getStats().testsCompleted)
    }

    @Test
    fun capTopicPracticeExplainsStoresWrongAnswerAndFinishesWithUnanswered() {
        open(Screen.CAPTest.route)
        // NavController calls must run on the main thread, so the action is invoked through
        // runOnUiThread.
        rule.runOnUiThread { NavigateCapTopicAction(nav, "Tacografo").invoke() }
        click("Práctica")
        click("10 preguntas")
        // The topic holds two questions, so the run has two even though 10 was chosen.
        rule.onNodeWithText("Pregunta 1 de 2").assertExists()
        val q = currentCap()
        assertEquals("Tacografo", q.categoria)
        // Any option whose key differs from the correct one is a sure miss.
        click(q.opciones.filterKeys { it != q.respuesta_correcta }.values.first())
        // Practice shows the explanation after a miss; the !! fails the test when a question has
        // none.
        rule.onNodeWithText(q.explicacion!!).assertExists()
        // The miss is stored under "cap_" plus the question id.
        assertEquals(listOf("cap_${q.id}"), WrongAnswersManager(context).getWrongAnswersByTestType("CAP").map { it.id })
        click("Saltar pregunta")
        click("Saltar pregunta")
        // With both questions skipped, finishing scores 0 of 2.
        rule.onNodeWithText("Terminar").performClick()
        rule.onNodeWithText("Aciertos: 0 de 2").assertExists()
    }

    @Test
    fun igualdadTopicExamMarksFavouriteAndTicksPlanDay() {
        open(Screen.IgualdadTest.route)
        rule.runOnUiThread { NavigateIgualdadTopicAction(nav, "Violencia de género").invoke() }
        click("Examen")
        rule.onNodeWithText("Pregunta 1 de 2").assertExists()
        // The first question is marked favourite before any answer is given.
        rule.onNodeWithContentDescription("Favorito").performClick()
        val first = igualdadQuestions.first { shown(it.question) }
        // The favourite id is "igualdad_" plus the hashCode of the question text.
        assertEquals(listOf("igualdad_${first.question.hashCode()}"), FavoritesManager(context).getFavoritesByTestType("IGUALDAD").map { it.id })
        repeat(2) { i ->
            val q = igualdadQuestions.first { shown(it.question) }
            click(q.options[q.correctIndex])
            click(if (i == 1) "Finalizar" else "Siguiente")
        }
        rule.onNodeWithText("Aciertos: 2 de 2").assertExists()
        assertTrue(plannedToday())
        // Two correct out of two gives a best score of 100.
        assertEquals(100, UserStatsManager(context).getStats().bestScore)
    }

    @Test
    fun favouritesListsAndRemoves() {
        val favorites = FavoritesManager(context)
        // Stored directly so the screen opens with one favourite.
        favorites.addToFavorites(FavoriteQuestion("igualdad_1", "¿Pregunta favorita?", listOf("Sí", "No"), 0, "IGUALDAD"))
        open(Screen.Favorites.route)
        rule.onNodeWithText("¿Pregunta favorita?").assertExists()
        rule.onNodeWithContentDescription("Quitar de favoritos").performClick()
        rule.onNodeWithText("No tienes preguntas favoritas todavía.").assertExists()
        assertTrue(favorites.getFavorites().isEmpty())
    }

    @Test
    fun wrongAnswersFilterRemoveAndClear() {
        val manager = WrongAnswersManager(context)
        // A Metro fallo is not shown to an EMT user, and "Todos" does not clear it.
        listOf("METRO", "EMT", "CAP", "IGUALDAD").forEach {
            // One wrong answer per test type, with ids such as "EMT_1" and "CAP_1".
            manager.addWrongAnswer(WrongAnswerQuestion("${it}_1", "Fallo $it", listOf("a", "b"), 0, 1, it))
        }
        open(Screen.WrongAnswers.route)
        // The default filter shows EMT entries and hides CAP ones.
        rule.onNodeWithText("Fallo EMT").assertExists()
        assertTrue(!shown("Fallo CAP"))
        rule.onNodeWithText("CAP").performClick()
        rule.onNodeWithText("Fallo CAP").assertExists()
        rule.onNodeWithContentDescription("Eliminar").performClick()
        // The remaining entries come back newest first: IGUALDAD, EMT, METRO.
        assertEquals(listOf("IGUALDAD", "EMT", "METRO"), manager.getWrongAnswers().map { it.testType })
        rule.onNodeWithText("Todos").performClick()
        rule.onNodeWithText("Fallo IGUALDAD").assertExists()
        // Clearing removes the shown entries but leaves the METRO one.
        rule.onNodeWithText("Limpiar fallos").performClick()
        rule.onNodeWithText("No hay preguntas falladas guardadas en EMT todavía.").assertExists()
        assertEquals(listOf("METRO"), manager.getWrongAnswers().map { it.testType })
    }
}
