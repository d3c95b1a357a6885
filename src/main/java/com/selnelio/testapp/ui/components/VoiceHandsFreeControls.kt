/*
 * Runs hands-free voice answering for one question: a microphone toggle, and a VoiceFlowController
 * that reads the question, listens and reports back through the submit, next and finish callbacks.
 * The on/off flag lives in VoiceSettingsManager's shared flow, which this composable reads and
 * writes, so other screens collecting that flow see the same value. Whenever the flag or the
 * question data changes, an effect starts the controller with a new VoiceQuestionContext, or stops
 * it when voice is off. The host lifecycle pauses and resumes the controller. A status card
 * mirrors the controller's uiState.
 */
package com.selnelio.testapp.ui.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selnelio.testapp.utils.TextToSpeechHelper
import com.selnelio.testapp.voice.SpeechRecognitionService
import com.selnelio.testapp.voice.VoiceFlowController
import com.selnelio.testapp.voice.VoiceQuestionContext
import com.selnelio.testapp.voice.VoiceSettingsManager
import com.selnelio.testapp.voice.VoiceState

/**
 * Controla el flujo hands-free usando `VoiceFlowController`.
 * Renderiza su propio botón/indicador de estado.
 */
@Composable
fun VoiceHandsFreeControls(
    ttsHelper: TextToSpeechHelper,
    questionText: String,
    options: List<String>,
    correctIndex: Int?,
    acceptableIndices: Set<Int>? = null,
    explanation: String?,
    onSubmitAnswer: (Int) -> Unit,
    onMoveNext: () -> Unit,
    onFinish: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    toggleContent: (@Composable (enabled: Boolean, onToggle: () -> Unit) -> Unit)? = null
) {
    val context = LocalContext.current
    // Called on every recomposition, and always before the voiceAnsweringEnabled flow below is
    // collected.
    VoiceSettingsManager.ensureInitialized(context)
    val voiceEnabled by VoiceSettingsManager.voiceAnsweringEnabled.collectAsState()
    // Keyed only on context, so a controller rebuilt for a new ttsHelper gets this same
    // recognition service.
    val speechService = remember(context) { SpeechRecognitionService(context) }
    // A new ttsHelper builds a new controller; the old one is released through the dispose effect
    // below.
    val flowController = remember(context, ttsHelper) {
        VoiceFlowController(context, ttsHelper, speechService)
    }
    val voiceUiState by flowController.uiState.collectAsState()

    // The result arrives asynchronously, after the request launched by
    // ensureMicPermissionOrDisable. A denial turns voice answering off in the shared settings,
    // which re-runs the effect below so that it calls stop. A grant changes no state here.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (!granted) {
            Toast.makeText(context, "Permiso de micrófono denegado", Toast.LENGTH_SHORT).show()
            VoiceSettingsManager.setVoiceAnsweringEnabled(context, false)
        }
    }
    // Returns true only when RECORD_AUDIO is already granted. Otherwise it launches the system
    // request and returns false at once. Despite the name, the disabling happens later, in the
    // launcher callback, and only on denial.
    fun ensureMicPermissionOrDisable(): Boolean {
        val hasPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return false
        }
        return true
    }

    // Turning voice off needs no check. Turning it on sets the flag only when permission is
    // already held, so a first enable that triggers the permission request leaves the flag off.
    fun toggleVoice() {
        if (voiceEnabled) {
            VoiceSettingsManager.setVoiceAnsweringEnabled(context, false)
        } else {
            if (ensureMicPermissionOrDisable()) {
                VoiceSettingsManager.setVoiceAnsweringEnabled(context, true)
            }
        }
    }

    // A change to any key cancels the running block and starts a new one. The callbacks are not
    // keys: new lambdas alone do not re-run this block, and the context keeps the lambdas captured
    // on the last run.
    LaunchedEffect(voiceEnabled, questionText, options, correctIndex, acceptableIndices, explanation) {
        if (voiceEnabled) {
            // Without permission the block exits without calling start. The launcher is left to
            // deny and disable, or to grant.
            if (!ensureMicPermissionOrDisable()) {
                return@LaunchedEffect
            }
            // Each run builds a new context from the current parameters, so a new question text or
            // option list reaches the controller through this call.
            flowController.start(
                VoiceQuestionContext(
                    questionText = questionText,
                    options = options,
                    correctIndex = correctIndex,
                    acceptableIndices = acceptableIndices,
                    explanation = explanation,
                    onSubmitAnswer = onSubmitAnswer,
                    onMoveNext = onMoveNext,
                    onFinish = onFinish
                )
            )
        } else {
            flowController.stop()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // voiceEnabled is a key so that the observer is rebuilt with the current flag. Without it, the
    // ON_RESUME branch would test the value captured when the observer was first created.
    DisposableEffect(lifecycleOwner, voiceEnabled) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Both ON_PAUSE and ON_STOP call pause, so moving to the background calls it twice
                // in a row. ON_RESUME resumes only while voice is enabled.
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> flowController.pause()
                Lifecycle.Event.ON_RESUME -> if (voiceEnabled) flowController.resume()
                else -> Unit
            }
        }
        // A lifecycle registry replays the events up to its current state to a newly added
        // observer. If the host is already resumed, ON_RESUME is delivered here and resume is
        // called at once when voice is enabled.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on the controller so it is disposed when it is replaced or when this composable leaves
    // the composition, not on every toggle or question change.
    DisposableEffect(flowController) {
        // Runs when the remember block above yields a new controller (a new context or ttsHelper)
        // or when this composable leaves the composition.
        onDispose { flowController.dispose() }
    }

    // The card is hidden while voice is off, and also while the controller reports IDLE or
    // DISABLED. For example, enabled and LISTENING shows it, while enabled and IDLE hides it.
    val showStatus = voiceEnabled && !(voiceUiState.state == VoiceState.IDLE || voiceUiState.state == VoiceState.DISABLED)
    val infiniteTransition = rememberInfiniteTransition(label = "voice_pulse")
    // The alpha runs from 0.6 to 1 in 650 ms and back in another 650 ms, a cycle of about 1.3 s.
    // The transition runs in every state, but only LISTENING uses its value.
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.6f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 650),
            repeatMode = RepeatMode.Reverse
        ),
        label = "voice_pulse_alpha"
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // A caller-supplied toggle replaces the default icon button. It receives the current
            // flag and the same toggleVoice path, so the permission check still applies.
            if (toggleContent != null) {
                toggleContent(voiceEnabled, { toggleVoice() })
            } else {
                IconButton(onClick = { toggleVoice() }) {
                    Icon(
                        imageVector = if (voiceEnabled) Icons.Filled.Mic else Icons.Filled.MicOff,
                        contentDescription = if (voiceEnabled) {
                            "Responder por voz activado"
                        } else {
                            "Responder por voz desactivado"
                        }
                    )
                }
            }
        }

        if (showStatus) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The circle pulses only in LISTENING. Every other visible state uses a fixed
                    // alpha of 0.25, so the pulse marks when speech is being captured.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .background(
                                color = MaterialTheme.colorScheme.primary.copy(
                                    alpha = if (voiceUiState.state == VoiceState.LISTENING) pulseAlpha else 0.25f
                                ),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Mic,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Any state not listed maps to an empty title. IDLE and DISABLED never
                        // reach this point, because showStatus hides the card for them.
                        val title = when (voiceUiState.state) {
                            VoiceState.READING_QUESTION -> "Leyendo pregunta…"
                            VoiceState.READING_OPTIONS -> "Leyendo opciones…"
                            VoiceState.WAITING_BEEP -> "Prepárate…"
                            VoiceState.LISTENING -> "Escuchando…"
                            VoiceState.PROCESSING_RESPONSE -> "Procesando…"
                            VoiceState.SPEAKING_RESULT -> "Validando…"
                            VoiceState.SPEAKING_EXPLANATION -> "Explicando…"
                            VoiceState.MOVING_NEXT_QUESTION -> "Siguiente pregunta…"
                            VoiceState.ERROR_RETRY -> "Reintentando…"
                            VoiceState.PAUSED -> "Pausado"
                            else -> ""
                        }
                        Text(
                            text = title,
                            fontWeight = FontWeight.SemiBold
                        )
                        val subtitle = voiceUiState.message
                        // The controller's message appears only when it is non-null and holds a
                        // non-whitespace character. A null or blank message leaves just the title.
                        if (!subtitle.isNullOrBlank()) {
                            Text(
                                text = subtitle,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}
