/*
 * Wraps the platform TextToSpeech engine for Spain Spanish and adds per-utterance completion
 * callbacks. The engine becomes usable only after its init listener sets the language, rate and
 * progress listener; until then `speak` just reports completion. Each `speak` gets a unique
 * utterance ID, and its callback is kept in a map until the engine reports done or error for that
 * ID. The callback is then posted to the main thread. `speakSequence` chains utterances through
 * these callbacks, while `stop` and `shutdown` empty the map, so any pending callbacks are dropped
 * and never run.
 */
package com.selnelio.testapp.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class TextToSpeechHelper(context: Context) {

    private var tts: TextToSpeech? = null
    /**
     * Stays false until the init listener finishes setup. It is set back to false when the
     * language is unavailable or an engine call throws.
     */
    private var isReady = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private val utteranceIdCounter = AtomicLong(0)
    /**
     * Keyed by utterance ID. Only callers that pass an `onDone` get an entry.
     */
    private val onDoneCallbacks = ConcurrentHashMap<String, () -> Unit>()

    init {
        try {
            tts = TextToSpeech(context.applicationContext) { status ->
                if (status != TextToSpeech.SUCCESS) return@TextToSpeech

                try {
                    val langResult = tts?.setLanguage(Locale("es", "ES")) ?: TextToSpeech.ERROR
                    // Missing or unsupported Spanish data leaves the helper not ready, so later
                    // `speak` calls skip speaking and only post their callback.
                    if (langResult == TextToSpeech.LANG_MISSING_DATA ||
                        langResult == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        isReady = false
                        return@TextToSpeech
                    }
                    tts?.setSpeechRate(1.0f)

                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}

                        override fun onDone(utteranceId: String?) {
                            if (utteranceId == null) return
                            // Removing the entry before running it makes each callback fire at
                            // most once, even if several done or error events arrive for one ID.
                            val cb = onDoneCallbacks.remove(utteranceId) ?: return
                            mainHandler.post { cb.invoke() }
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onError(utteranceId: String?) {
                            if (utteranceId == null) return
                            val cb = onDoneCallbacks.remove(utteranceId) ?: return
                            mainHandler.post { cb.invoke() }
                        }

                        override fun onError(utteranceId: String?, errorCode: Int) {
                            if (utteranceId == null) return
                            val cb = onDoneCallbacks.remove(utteranceId) ?: return
                            mainHandler.post { cb.invoke() }
                        }
                    })

                    isReady = true
                } catch (e: Exception) {
                    isReady = false
                }
            }
        } catch (e: Exception) {
            tts = null
            isReady = false
        }
    }

    fun speak(text: String) = speak(text, flush = true, onDone = null)

    fun speak(
        text: String,
        flush: Boolean,
        onDone: (() -> Unit)?
    ) {
        // Blank text and a not-ready engine both still post `onDone`, so callers waiting to chain
        // the next step never stall.
        if (text.isBlank()) {
            if (onDone != null) mainHandler.post { onDone() }
            return
        }
        if (!isReady) {
            if (onDone != null) mainHandler.post { onDone() }
            return
        }

        // The counter makes IDs unique per helper instance. For example, the first call gets
        // "UTT_1" and the second "UTT_2".
        val utteranceId = "UTT_${utteranceIdCounter.incrementAndGet()}"
        if (onDone != null) onDoneCallbacks[utteranceId] = onDone

        try {
            tts?.speak(
                text,
                if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                null,
                utteranceId
            )
        } catch (e: Exception) {
            // Drops the stored callback so it cannot fire twice, then reports completion directly.
            onDoneCallbacks.remove(utteranceId)
            isReady = false
            if (onDone != null) mainHandler.post { onDone() }
        }
    }

    fun speakSequence(texts: List<String>, onDone: (() -> Unit)?) {
        // Trimmed blank entries are dropped. For example, ["Hola", "  ", "adiós "] becomes
        // ["Hola", "adiós"].
        val cleaned = texts.map { it.trim() }.filter { it.isNotBlank() }
        if (cleaned.isEmpty()) {
            if (onDone != null) mainHandler.post { onDone() }
            return
        }

        var idx = 0
        fun playNext() {
            if (idx >= cleaned.size) {
                onDone?.invoke()
                return
            }
            val utterance = cleaned[idx]
            // After the increment, idx is 1 only for the first utterance. That utterance flushes
            // whatever was queued, and the later ones are added behind it.
            idx++
            speak(utterance, flush = (idx == 1)) {
                playNext()
            }
        }

        playNext()
    }

    fun stop() {
        try {
            tts?.stop()
            onDoneCallbacks.clear()
        } catch (e: Exception) {
            isReady = false
        }
    }

    fun shutdown() {
        try {
            tts?.shutdown()
        } catch (e: Exception) {
            isReady = false
        } finally {
            onDoneCallbacks.clear()
            tts = null
        }
    }
}
