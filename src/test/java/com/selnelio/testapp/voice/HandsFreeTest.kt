/*
 * Drives voice answering under Robolectric. Setup grants the microphone permission, registers a
 * fake recognition service and turns voice answering on, and teardown turns it off. hear() plays
 * the user: it waits for a SpeechRecognizer the app has newly created and feeds it one phrase as
 * results. waitFor() polls the Compose tree for text. The second test calls VoiceFlowController
 * directly and checks that no recognizer is created after stop().
 */
package com.selnelio.testapp.voice

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.openInApp
import com.selnelio.testapp.utils.TextToSpeechHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Hands-free answering in a test: the host's recognizer delivers what the user "says". */
@RunWith(RobolectricTestRunner::class)
class HandsFreeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private var lastRecognizer: SpeechRecognizer? = null

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun enableVoice() {
        // The settings object lives for the whole process, as in the app; each Robolectric test
        // has a new application, so it is pointed at this one.
        VoiceSettingsManager::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // SpeechRecognizer.isRecognitionAvailable looks for a service that handles this intent, so
        // without this entry the device would report no recognizer.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.example.asr"; name = "Recognizer" } }
        )
        VoiceSettingsManager.setVoiceAnsweringEnabled(app, true)
    }

    @After
    fun disableVoice() = VoiceSettingsManager.setVoiceAnsweringEnabled(app, false)

    /** Waits for the app to listen again, then hands it the phrase. */
    private fun hear(phrase: String) {
        // 200 rounds of 100 ms give the app up to 20 s of simulated main-looper time to start
        // listening.
        repeat(200) {
            val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
            // A recognizer that has already been answered is skipped, so each phrase needs a new
            // SpeechRecognizer, one per listening turn.
            if (recognizer != null && recognizer !== lastRecognizer) {
                lastRecognizer = recognizer
                val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) }
                shadowOf(recognizer).triggerOnResults(results)
                return
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
        fail("the app never listened for \"$phrase\"")
    }

    private fun waitFor(text: String) {
        repeat(100) {
            if (rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
        }
        rule.onNodeWithText(text, substring = true).assertExists()
    }

    @Test
    fun spokenAnswersAndCommandsDriveTheTest() {
        rule.openInApp(Screen.CombinedTestExam.route)
        waitFor("Pregunta 1 de 30")
        hear("la A")
        waitFor("Pendientes: 29")
        waitFor("Pregunta 2 de 30")
        // 'repetir' is a command rather than an answer. The next turn's 'la segunda' then answers
        // the second option, which takes Pendientes to 28.
        hear("repetir")
        hear("la segunda")
        waitFor("Pendientes: 28")
        waitFor("Pregunta 3 de 30")
        // 'no lo sé' matches neither an answer nor a command, so the app must listen once more
        // before 'siguiente' moves on to question 4.
        hear("no lo sé")
        hear("siguiente")
        waitFor("Pregunta 4 de 30")
        hear("finalizar")
        waitFor("¡Test finalizado!")
    }

    @Test
    fun aSecondStartReplacesTheRunningFlowSoAStopEndsAllListening() {
        val controller = VoiceFlowController(app, TextToSpeechHelper(app), SpeechRecognitionService(app))
        val question = VoiceQuestionContext("¿Sí o no?", listOf("Sí", "No"), 0, null, null, {}, {})
        val looper = shadowOf(Looper.getMainLooper())
        controller.start(question)
        looper.idleFor(Duration.ofSeconds(1))
        // Two starts from a coroutine on the main thread, as the screen's effects make them.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            controller.start(question)
            controller.start(question)
        }
        looper.idleFor(Duration.ofSeconds(1))
        controller.stop()
        looper.idleFor(Duration.ofSeconds(1))
        // Any flow still running after stop() would create another recognizer during the 30 s
        // below, and assertSame would then fail.
        val lastRecognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        looper.idleFor(Duration.ofSeconds(30))
        assertSame(lastRecognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals(VoiceState.IDLE, controller.uiState.value.state)
    }
}
