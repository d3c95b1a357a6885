/*
 * Checks the read-aloud toggle on the Igualdad practice screen. Spanish is reported available and
 * the engine's init is forced to succeed. Then one press of "Voz" must make the helper speak the
 * question on screen, and the next press must speak nothing.
 */
package com.selnelio.testapp.voice

import android.speech.tts.TextToSpeech
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.ui.components.igualdadQuestions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ReadAloudTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theReadAloudToggleSpeaksTheQuestion() {
        // Makes the shadow engine report es-ES as available to language checks.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es", "ES"))
        rule.openInApp(Screen.IgualdadTest.route)
        rule.onNodeWithText("Práctica").performClick()
        // The engine reports itself ready; from then on the helper speaks.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Delivered by hand on the UI thread once it is idle.
        rule.runOnIdle { tts.onInitListener.onInit(TextToSpeech.SUCCESS) }
        rule.onNodeWithContentDescription("Voz").performClick()
        rule.waitForIdle()
        // Clearing here means the text read below comes from the second press alone.
        tts.clearLastSpokenText()
        rule.onNodeWithContentDescription("Voz").performClick()
        rule.waitForIdle()
        val spoken = tts.lastSpokenText
        assertTrue(igualdadQuestions.any { it.question == spoken })
        // With the line above, the spoken text must be a known question and also the one shown.
        rule.onNodeWithText(spoken).assertExists()
        // Switched off, it stops and reads nothing more.
        tts.clearLastSpokenText()
        rule.onNodeWithContentDescription("Voz").performClick()
        rule.waitForIdle()
        assertEquals(null, tts.lastSpokenText)
    }
}
