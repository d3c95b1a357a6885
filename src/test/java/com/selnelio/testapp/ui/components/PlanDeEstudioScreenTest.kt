/*
 * Checks that the study plan's calendar opens the test planned for today's weekday. Once the day
 * is marked done, the calendar must show it as completed and open the completed message. The
 * phone-sized qualifiers give the calendar room to lay out its day cells.
 */
package com.selnelio.testapp.ui.components

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlanDeEstudioScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun todaysTestOpensAndTicksTheDayOnceFinished() {
        val today = LocalDate.now()
        // EMT routes (no audience stored), Monday first.
        val expected = listOf(
            Screen.CombinedTestExam, Screen.IgualdadTestExam, Screen.PsychotechnicalTestExam,
            Screen.PersonalityTestExam, Screen.LineasEMTTestExam, Screen.PsychotechnicalTips, Screen.EMTTestExam
        )[today.dayOfWeek.value - 1].route
        val nav = rule.openInApp(Screen.PlanDeEstudio.route)
        rule.onNodeWithText("${today.dayOfMonth}").performClick()
        rule.onNodeWithText("¡Empezar Test!").performClick()
        assertEquals(expected, nav.currentDestination?.route)

        // Marks the day directly instead of playing the test, then pops the exam so the calendar
        // is shown again with the mark.
        markTestAsCompleted(rule.activity, today.dayOfMonth, today.monthValue, today.year)
        // The NavController is driven on the UI thread.
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithContentDescription("Completado").assertExists()
        rule.onNodeWithContentDescription("Completado").performClick()
        rule.onNodeWithText("Test Completado").assertExists()
    }
}
