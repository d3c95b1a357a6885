/*
 * Runs a spoken question-and-answer loop for one multiple-choice question. It reads the question
 * and lettered options aloud, beeps, listens for a Spanish reply and acts on it through the
 * callbacks in VoiceQuestionContext. start launches runFlow on a main-dispatcher scope. runFlow
 * publishes each VoiceState step on uiState and suspends on the speech engine and recognizer
 * through speakAwait, speakSequenceAwait and listenOnce. stop, pause and dispose cancel and join
 * the running flow before silencing both engines, so their final state is written only after the
 * flow can no longer overwrite it.
 */
package com.selnelio.testapp.voice

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.SystemClock
import android.util.Log
import com.selnelio.testapp.utils.TextToSpeechHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps at most one running flow in flowJob. lastContext remembers the most recent question so
 * resume can restart it.
 */
class VoiceFlowController(
    context: Context,
    private val tts: TextToSpeechHelper,
    private val stt: SpeechRecognitionService
) {
    private val appContext = context.applicationContext
    /**
     * SupervisorJob keeps a failed flow coroutine from cancelling the scope for later launches.
     * Main.immediate runs launched code at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Source of the listening beep, on the music stream at volume 80 of 100. It is released only
     * in dispose.
     */
    private val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)

    private var flowJob: Job? = null

    private val _uiState = MutableStateFlow(VoiceUiState())
    val uiState: StateFlow<VoiceUiState> = _uiState.asStateFlow()

    /**
     * Set by every start, even when voice answering is disabled, so resume can replay that
     * question later.
     */
    private var lastContext: VoiceQuestionContext? = null

    fun start(context: VoiceQuestionContext) {
        lastContext = context
        VoiceSettingsManager.ensureInitialized(appContext)

        // When the setting is off, any running flow is ended and DISABLED is published instead of
        // starting a new one.
        if (!VoiceSettingsManager.voiceAnsweringEnabled.value) {
            stop(VoiceState.DISABLED)
            return
        }

        // The previous flow is cancelled at once and joined before the new one runs, and the new
        // one takes flowJob at once, so a second start cancels it too: two flows never drive the
        // recognizer, the speech engine or the state at the same time.
        val previous = flowJob
        previous?.cancel()
        flowJob = scope.launch {
            previous?.join()
            runFlow(context)
        }
    }

    /**
     * The state is assigned after cancelAndJoin, so a state write from the cancelled flow cannot
     * land after it.
     */
    fun stop(finalState: VoiceState = VoiceState.IDLE) {
        scope.launch {
            flowJob?.cancelAndJoin()
            flowJob = null
            stt.stopListening()
            tts.stop()
            _uiState.value = VoiceUiState(state = finalState)
        }
    }

    /**
     * lastContext is kept, so a later resume restarts the question from its text rather than from
     * the step where it paused.
     */
    fun pause() {
        scope.launch {
            flowJob?.cancelAndJoin()
            flowJob = null
            stt.stopListening()
            tts.stop()
            _uiState.value = VoiceUiState(state = VoiceState.PAUSED)
        }
    }

    fun resume() {
        // Does nothing if start was never called.
        val last = lastContext ?: return
        start(last)
    }

    /**
     * Leaves uiState as it is. runCatching swallows any failure from releasing the tone generator.
     */
    fun dispose() {
        scope.launch {
            flowJob?.cancelAndJoin()
            flowJob = null
            stt.stopListening()
            tts.stop()
            runCatching { tone.release() }
        }
    }

    /**
     * Both engines are stopped first so nothing from an earlier flow is still speaking or
     * listening. Options are capped at six, giving letters A to F: with 8 options, options has 6
     * entries and n is 6. n is at least 1 even with no options, so 0 until n is never empty.
     */
    private suspend fun runFlow(q: VoiceQuestionContext) {
        stt.stopListening()
        tts.stop()

        val options = q.options.take(6)
        val n = options.size.coerceIn(1, 6)
        val retryLimit = 3

        _uiState.value = VoiceUiState(state = VoiceState.READING_QUESTION, retryCount = 0)
        speakAwait(q.questionText)

        _uiState.value = VoiceUiState(state = VoiceState.READING_OPTIONS, retryCount = 0)
        // Char plus Int gives a Char, so index 2 yields "C. " followed by the option text.
        val optionChunks = options.mapIndexed { i, opt -> "${'A' + i}. $opt" }
        speakSequenceAwait(optionChunks)

        var retryCount = 0
        // Each pass beeps, listens once and parses the reply. Blank replies and Unknown replies
        // share retryCount, and only Repeat resets it.
        while (true) {
            _uiState.value = VoiceUiState(state = VoiceState.WAITING_BEEP, retryCount = retryCount)
            // ToneGenerator.startTone returns at once and plays for 150 ms, so listening begins
            // about 50 ms into the beep.
            delay(300)
            runCatching { tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150) }
            delay(50)

            _uiState.value = VoiceUiState(state = VoiceState.LISTENING, message = "Escuchando…", retryCount = retryCount)
            // Read on every pass, so a changed timeout applies at the next listen.
            val timeoutSec = VoiceSettingsManager.listenTimeoutSec.value
            // A timeout (null) and a recognizer error ("") both end up blank here.
            val heard = listenOnce(timeoutSec)?.trim().orEmpty()

            if (heard.isBlank()) {
                // With retryLimit 3, one blank reply followed by two Unknown replies also reaches
                // the limit, because both paths raise the same count.
                retryCount++
                if (retryCount >= retryLimit) {
                    _uiState.value = VoiceUiState(state = VoiceState.ERROR_RETRY, retryCount = retryCount, message = "Sin respuesta")
                    speakAwait("No he escuchado ninguna respuesta")
                    break
                } else {
                    _uiState.value = VoiceUiState(state = VoiceState.ERROR_RETRY, retryCount = retryCount, message = "Sin respuesta")
                    speakAwait("No he escuchado ninguna respuesta")
                    delay(250)
                    continue
                }
            }

            // Parsing is done against the capped option list, so only the spoken letters can be
            // matched.
            when (val parsed = VoiceInputParser.parse(heard, options)) {
                is VoiceParsedInput.Repeat -> {
                    _uiState.value = VoiceUiState(state = VoiceState.PROCESSING_RESPONSE, recognizedText = heard, resolvedAction = "REPETIR", retryCount = retryCount)
                    speakAwait("Repetimos")
                    delay(250)

                    _uiState.value = VoiceUiState(state = VoiceState.READING_QUESTION, retryCount = 0)
                    speakAwait(q.questionText)

                    _uiState.value = VoiceUiState(state = VoiceState.READING_OPTIONS, retryCount = 0)
                    speakSequenceAwait(optionChunks)

                    // A repeat gives the user a fresh set of three attempts.
                    retryCount = 0
                    continue
                }

                VoiceParsedInput.Next -> {
                    _uiState.value = VoiceUiState(state = VoiceState.PROCESSING_RESPONSE, recognizedText = heard, resolvedAction = "SIGUIENTE", retryCount = retryCount)
                    speakAwait("Siguiente")
                    delay(150)
                    _uiState.value = VoiceUiState(state = VoiceState.MOVING_NEXT_QUESTION, retryCount = retryCount)
                    q.onMoveNext()
                    _uiState.value = VoiceUiState(state = VoiceState.IDLE)
                    return
                }

                VoiceParsedInput.Finish -> {
                    _uiState.value = VoiceUiState(state = VoiceState.PROCESSING_RESPONSE, recognizedText = heard, resolvedAction = "FINALIZAR", retryCount = retryCount)
                    speakAwait("Finalizando test")
                    delay(150)
                    _uiState.value = VoiceUiState(state = VoiceState.MOVING_NEXT_QUESTION, retryCount = retryCount)
                    (q.onFinish ?: q.onMoveNext)()
                    _uiState.value = VoiceUiState(state = VoiceState.IDLE)
                    return
                }

                is VoiceParsedInput.Answer -> {
                    val letter = parsed.letter
                    _uiState.value = VoiceUiState(state = VoiceState.PROCESSING_RESPONSE, recognizedText = heard, resolvedAction = letter.toString(), retryCount = retryCount)

                    speakAwait("Has dicho la $letter")
                    delay(150)

                    // The answer is submitted before any feedback is spoken. Feedback plays only
                    // when correctIndex lies within the spoken options, for example correctIndex 2
                    // gives "la C".
                    q.onSubmitAnswer(parsed.index)

                    val correct = q.correctIndex
                    if (correct != null && correct in 0 until n) {
                        val bestLetter = 'A' + correct
                        val acceptable = (q.acceptableIndices ?: emptySet()).filter { it in 0 until n }.toSet()
                        _uiState.value = VoiceUiState(state = VoiceState.SPEAKING_RESULT, retryCount = retryCount)
                        // An exact match is checked first, so a correct index that also appears in
                        // acceptableIndices still gets "Correcto".
                        if (parsed.index == correct) {
                            speakAwait("Correcto")
                        } else if (acceptable.contains(parsed.index)) {
                            speakAwait("Intermedio. Una respuesta más recomendable sería la $bestLetter")
                        } else {
                            speakAwait("Incorrecto. La más recomendable era la $bestLetter")
                        }
                    }

                    val explanation = q.explanation?.trim().orEmpty()
                    if (explanation.isNotBlank()) {
                        _uiState.value = VoiceUiState(state = VoiceState.SPEAKING_EXPLANATION, retryCount = retryCount)
                        speakAwait(explanation)
                    }

                    _uiState.value = VoiceUiState(state = VoiceState.MOVING_NEXT_QUESTION, retryCount = retryCount)
                    // A fixed 2.5 s pause follows the feedback or explanation before advancing.
                    delay(2500)
                    q.onMoveNext()
                    _uiState.value = VoiceUiState(state = VoiceState.IDLE)
                    return
                }

                VoiceParsedInput.Unknown -> {
                    retryCount++
                    if (retryCount >= retryLimit) {
                        // At the limit, Unknown advances directly and returns, unlike the blank
                        // path, which breaks out of the loop.
                        _uiState.value = VoiceUiState(state = VoiceState.ERROR_RETRY, retryCount = retryCount, message = "No entendido")
                        speakAwait("No te he entendido. Paso a la siguiente pregunta")
                        delay(800)
                        _uiState.value = VoiceUiState(state = VoiceState.MOVING_NEXT_QUESTION, retryCount = retryCount)
                        q.onMoveNext()
                        _uiState.value = VoiceUiState(state = VoiceState.IDLE)
                        return
                    } else {
                        _uiState.value = VoiceUiState(state = VoiceState.ERROR_RETRY, retryCount = retryCount, recognizedText = heard, message = "No te he entendido")
                        speakAwait("No te he entendido")
                        delay(250)
                        continue
                    }
                }
            }
        }

        // Reached only through the break in the blank-reply branch once the limit is hit.
        delay(600)
        _uiState.value = VoiceUiState(state = VoiceState.MOVING_NEXT_QUESTION, retryCount = retryCount)
        q.onMoveNext()
        _uiState.value = VoiceUiState(state = VoiceState.IDLE)
    }

    /**
     * Suspends until the speech engine reports completion. Cancelling the coroutine stops speech,
     * and the isActive check stops a late callback from resuming twice. The recognizer is stopped
     * first, and message is cleared while the current state is kept.
     */
    private suspend fun speakAwait(text: String) {
        if (text.isBlank()) return
        stt.stopListening()
        _uiState.value = _uiState.value.copy(message = null)
        Log.d("VoiceFlow", "TTS speak: $text")
        val start = SystemClock.uptimeMillis()
        suspendCancellableCoroutine { cont ->
            tts.speak(text, flush = true) {
                if (cont.isActive) cont.resume(Unit)
            }
            cont.invokeOnCancellation { tts.stop() }
        }
        val elapsed = SystemClock.uptimeMillis() - start

        // Completion arrived almost at once; speak the text a second time after a short pause.
        if (elapsed < 80L) {
            delay(250)
            suspendCancellableCoroutine { cont ->
                tts.speak(text, flush = true) {
                    if (cont.isActive) cont.resume(Unit)
                }
                cont.invokeOnCancellation { tts.stop() }
            }
        }
    }

    /**
     * Entries are trimmed and blank ones dropped. If none remain it returns without calling the
     * engine, though listening has already been stopped. Unlike speakAwait, it leaves message as
     * it is.
     */
    private suspend fun speakSequenceAwait(texts: List<String>) {
        stt.stopListening()
        val clean = texts.mapNotNull { it.trim().takeIf { s -> s.isNotBlank() } }
        if (clean.isEmpty()) return
        Log.d("VoiceFlow", "TTS sequence size=${clean.size}")
        suspendCancellableCoroutine { cont ->
            tts.speakSequence(clean) {
                if (cont.isActive) cont.resume(Unit)
            }
            cont.invokeOnCancellation { tts.stop() }
        }
    }

    /**
     * The timeout is clamped to 1 to 20 seconds, so 0 waits 1000 ms and 30 waits 20000 ms. The
     * result is null on timeout, "" on a recognizer error, and the final text otherwise. Both
     * engines are stopped first so the recognizer does not pick up the speech.
     */
    private suspend fun listenOnce(timeoutSec: Int): String? {
        tts.stop()
        stt.stopListening()
        Log.d("VoiceFlow", "STT start listening timeoutSec=$timeoutSec")

        return withTimeoutOrNull(timeoutSec.coerceIn(1, 20) * 1000L) {
            suspendCancellableCoroutine { cont ->
                stt.startListening(languageTag = "es-ES", onFinalResult = { text ->
                    Log.d("VoiceFlow", "STT result: $text")
                    if (cont.isActive) cont.resume(text)
                }, onError = { code ->
                    Log.d("VoiceFlow", "STT error: $code")
                    if (cont.isActive) cont.resume("")
                })
                // withTimeoutOrNull cancels this wait on timeout, which stops the recognizer
                // through this handler.
                cont.invokeOnCancellation {
                    stt.stopListening()
                }
            }
        }.also {
            // Runs after a result, an error or a timeout, so the recognizer is off before the
            // reply is parsed or anything is spoken.
            stt.stopListening()
        }
    }
}
