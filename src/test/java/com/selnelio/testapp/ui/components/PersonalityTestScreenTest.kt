/*
 * Drives the personality test screen under Robolectric through the app's navigation. It answers
 * every question with one fixed option and checks the score line, the wrong answers stored for
 * PERSONALIDAD, the completed-tests counter and today's study-plan mark. answerAll does the
 * clicking for both tests. The first test chains three runs on one screen, so each run after the
 * first needs the restart button, and the stored counters add up across the runs.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PersonalityTestScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Reads today's study-plan mark, taking the date afresh at each call.
     */
    private fun plannedToday() = LocalDate.now().let { isTestCompleted(rule.activity, it.dayOfMonth, it.monthValue, it.year) }

    /**
     * A null mode keeps whatever mode the screen opens in. Each question gets the option and then
     * the advance button, which reads "Finalizar test" only on the last index: with 10 questions,
     * nine "Siguiente" clicks come before it.
     */
    private fun answerAll(mode: String?, option: String) {
        mode?.let { rule.onNodeWithText(it).performClick() }
        repeat(personalityQuestions.size) { i ->
            rule.onNodeWithText(option).performScrollTo().performClick()
            rule.onNodeWithText(if (i == personalityQuestions.lastIndex) "Finalizar test" else "Siguiente").performScrollTo().performClick()
        }
    }

    @Test
    fun eachAnswerModeScoresAgainstTheProfile() {
        rule.openInApp(Screen.PersonalityTest.route)
        // Counts the items the profile agrees with; both the true/false run and the four-answer
        // run are expected to score exactly this many.
        val agree = personalityQuestions.count { it.expectedAnswer == LikertScale.AGREE }
        // True/false: "Verdadero" is right exactly where the profile agrees.
        answerAll(null, "Verdadero")
        rule.onNodeWithText("Resultado: $agree de ${personalityQuestions.size} respuestas acordes al perfil").assertExists()
        rule.onNodeWithText("Reiniciar test").performClick()
        // Four answers: the outer "agree" option is right on agreeing items, wrong on the others.
        answerAll("4 respuestas", "Totalmente de acuerdo")
        rule.onNodeWithText("Resultado: $agree de ${personalityQuestions.size} respuestas acordes al perfil").assertExists()
        rule.onNodeWithText("Reiniciar test").performClick()
        // Six answers: "Muy de acuerdo" is only intermediate, so nothing scores.
        answerAll("6 respuestas", "Muy de acuerdo")
        rule.onNodeWithText("Resultado: 0 de ${personalityQuestions.size} respuestas acordes al perfil").assertExists()
        // After the three runs the test expects size minus agree entries under PERSONALIDAD, not
        // the total of wrong answers summed over every run.
        val wrong = WrongAnswersManager(rule.activity).getWrongAnswersByTestType("PERSONALIDAD")
        assertEquals(personalityQuestions.size - agree, wrong.size)
        // Each finished run counts; practice ticks no day of the study plan.
        assertEquals(3, UserStatsManager(rule.activity).getStats().testsCompleted)
        assertFalse(plannedToday())
    }

    @Test
    fun examTicksTheStudyPlanDay() {
        rule.openInApp(Screen.PersonalityTestExam.route)
        answerAll(null, "Verdadero")
        assertTrue(plannedToday())
    }
}
