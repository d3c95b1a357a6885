/*
 * Runs single-shot speech recognition sessions and reports the first recognized phrase or an error
 * code. `startListening` first tears down any previous session, then creates a fresh recognizer
 * and marks the session active. It publishes the listening state through a StateFlow. The `active`
 * flag lets only the first result or error of a session reach the callbacks, and it silences any
 * callback that arrives after `stopListening`.
 */
package com.selnelio.testapp.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpeechRecognitionService(
    context: Context
) {

    /**
     * Cleared by the first result or error and by `stopListening`. Listener events that arrive
     * while it is false are ignored.
     */
    private var active = false
    private val appContext = context.applicationContext
    private var speechRecognizer: SpeechRecognizer? = null

    private val _isListening = MutableStateFlow(false)
    val isListening: StateFlow<Boolean> = _isListening.asStateFlow()

    fun startListening(
        languageTag: String,
        onFinalResult: (String) -> Unit,
        onError: (Int) -> Unit
    ) {
        // Releases any earlier recognizer before a new one is created, so only one session exists
        // at a time.
        stopListening()

        if (!SpeechRecognizer.isRecognitionAvailable(appContext)) {
            // Reconocimiento no disponible
            onError(SpeechRecognizer.ERROR_CLIENT)
            return
        }

        val recognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
        speechRecognizer = recognizer
        active = true
        _isListening.value = true

        recognizer.setRecognitionListener(object : RecognitionListener {

            override fun onReadyForSpeech(params: Bundle?) {}

            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            override fun onEndOfSpeech() {}

            override fun onError(error: Int) {
                if (!active) return
                _isListening.value = false
                active = false
                onError.invoke(error)
            }

            override fun onResults(results: Bundle?) {
                if (!active) return
                _isListening.value = false
                active = false
                // Without any recognition list, `onFinalResult` receives an empty string rather
                // than null.
                val text = results
                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    ?.firstOrNull()
                    .orEmpty()
                onFinalResult(text)
            }

            override fun onPartialResults(partialResults: Bundle?) {}
            override fun onEvent(eventType: Int, params: Bundle?) {}
        })

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
            // Asks for a single hypothesis, which matches taking only the first entry in
            // `onResults`.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)

            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, appContext.packageName)
            putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)

            // Ventanas de silencio y duración mínima más cortas
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 200L)
            // These values are in milliseconds: speech counts as complete after 500 ms of silence,
            // or possibly complete after 300 ms.
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 500L)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 300L)
        }

        recognizer.startListening(intent)
    }

    fun stopListening() {
        active = false
        _isListening.value = false
        // Each call is wrapped on its own, so a failure in one still lets the others run. The
        // reference is then cleared either way.
        runCatching { speechRecognizer?.stopListening() }
        runCatching { speechRecognizer?.cancel() }
        runCatching { speechRecognizer?.destroy() }
        speechRecognizer = null
    }
}
