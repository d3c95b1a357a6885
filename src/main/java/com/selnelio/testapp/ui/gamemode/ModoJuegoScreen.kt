/*
 * Runs a timed quiz screen in Jetpack Compose that moves through three stages: an instructions
 * page, a how-to-play page and the game itself. Each stage is chosen by a saveable boolean flag,
 * and the first two end in an early return so only one page is composed at a time. The game stage
 * reads level, score, streak, the current question and the wildcard flags from ModoJuegoViewModel.
 * It runs two effects: a three-second countdown that sets hasStarted, and a per-question timer
 * that calls timeUp when it reaches zero. Click handlers are passed the MutableState holders
 * themselves rather than their current values. handleAnswer shows an overlay for a chosen answer,
 * waits, then reports the answer to the view model, keeping isRevealing true throughout so the
 * clock pauses and further taps are ignored.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.selnelio.testapp.data.UserStatsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ModoJuegoScreen(
    viewModel: ModoJuegoViewModel,
    questionTimeSec: Int = 30
) {
    val context = LocalContext.current
    // Keyed on context, so a new UserStatsManager is built only when the context changes, not on
    // every recomposition. It is used when Empezar is pressed and is also handed to the replay
    // action.
    val userStats = remember(context) { UserStatsManager(context) }

    // 1. Estado de la pantalla de instrucciones
    var showInstructions by rememberSaveable { mutableStateOf(true) }
    // The stage flags use rememberSaveable, so they survive configuration changes, while the
    // timer, selection and overlay values below use plain remember and start over. If hasStarted
    // comes back as true, the timer effect runs again in the new composition and begins at the
    // full questionTimeSec. A restored showCountdown of true replays the countdown from 3.
    var showHowToPlay by rememberSaveable { mutableStateOf(false) }
    var showGame by rememberSaveable { mutableStateOf(false) }
    // The holder is kept alongside the delegated var because handlers such as ResetGameAction need
    // the MutableState object itself, while local code reads and writes through the delegate.
    val hasStartedState = rememberSaveable { mutableStateOf(false) }
    var hasStarted by hasStartedState
    val showCountdownState = rememberSaveable { mutableStateOf(false) }
    var showCountdown by showCountdownState
    // Starts at 3 and is overwritten on every pass of the countdown effect, so its initial value
    // matters only for the first frame of the overlay.
    var countdownValue by remember { mutableStateOf(3) }

    // 2. Timer por pregunta (aún no se le resta hasta que hasStarted)
    val timeLeftState = remember { mutableStateOf(questionTimeSec) }
    var timeLeft by timeLeftState
    // A null value means no option is chosen. handleAnswer sets it for the length of a reveal and
    // clears it afterwards, and the option colours read it to mark a wrong pick.
    val selectedKeyState = remember { mutableStateOf<String?>(null) }
    var selectedKey by selectedKeyState
    // True from the moment an answer is accepted until its overlay clears. While it is true, the
    // timer stops counting, the option and wildcard buttons are disabled, and handleAnswer ignores
    // taps.
    val isRevealingState = remember { mutableStateOf(false) }
    var isRevealing by isRevealingState

    // ** Estados para overlays de acierto/fallo **
    val feedbackColorState = remember { mutableStateOf<Color?>(null) }
    // A non-null colour shows the full-screen feedback overlay and null hides it. The text is
    // optional and is drawn on top only when it is also set.
    var feedbackColor by feedbackColorState
    val feedbackTextState = remember { mutableStateOf<String?>(null) }
    var feedbackText by feedbackTextState

    // Estado para el diálogo de audiencia
    val showAudienceDialogState = remember { mutableStateOf(false) }
    var showAudienceDialog by showAudienceDialogState
    // Maps an option key to a percentage. It starts empty, so any option without an entry is shown
    // as 0%.
    val audienceDataState = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    var audienceData by audienceDataState

    // Alcance para lanzar corrutinas
    val coroutineScope = rememberCoroutineScope()

    // Reset timer cuando empieza la partida o cambia la pregunta
    val currentQuestion = viewModel.currentQuestion()
    // Keyed on hasStarted and the question id, so the running loop is cancelled and a new one
    // starts when the game begins or the question changes. Example with the default 30 s:
    // answering with 8 s left moves to a new id, and the clock restarts at 30. A null question
    // gives a null key, so moving between null and a real id also restarts it.
    LaunchedEffect(hasStarted, currentQuestion?.id) {
        // Before the countdown finishes, or once the game is over, the effect does nothing, so no
        // time passes on the instruction pages or on the end card.
        if (!hasStarted || viewModel.isGameOver) return@LaunchedEffect
        timeLeft = questionTimeSec
        // The loop reads timeLeft on each pass, so seconds added by the extra-time wildcard simply
        // lengthen it. For example, 12 seconds left plus 15 added gives 27 more ticks. The clock
        // stands while an answer is revealed, so an answer given in time is not overtaken by timeUp.
        while (timeLeft > 0 && !viewModel.isGameOver) {
            delay(1000L)
            if (!isRevealing) timeLeft--
        }
        // Tells a loop that ran down to zero apart from one that stopped because the game ended.
        // Only the first case calls timeUp.
        if (timeLeft == 0 && !viewModel.isGameOver) {
            viewModel.timeUp()
        }
    }

    // Comienzo de cuenta atrás
    LaunchedEffect(showCountdown) {
        // Keyed on showCountdown, so it runs when the flag turns true and is cancelled if the flag
        // turns false before the three seconds pass.
        if (!showCountdown) return@LaunchedEffect
        // Shows 3, 2 and 1 for one second each, about three seconds in total.
        for (i in 3 downTo 1) {
            countdownValue = i
            delay(1000L)
        }
        // Setting hasStarted here enables the answer buttons and changes the timer effect's key,
        // so the first question's clock starts only after the countdown. The overlay is then
        // removed.
        hasStarted = true
        showCountdown = false
    }

    // Mostrar instrucciones antes de empezar el juego
    if (showInstructions) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Modo Juego", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text("¿Podrás batir el récord de puntos?", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary, textAlign = TextAlign.Center)

            Spacer(modifier = Modifier.height(16.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text("Instrucciones:", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Text("• Responde preguntas de diferentes categorías")
                    // Built from questionTimeSec, so the text matches whatever time limit the
                    // caller passes, not a fixed 30.
                    Text("• Tienes $questionTimeSec segundos por pregunta")
                    Text("• Si fallas una pregunta, el juego termina")
                    Text("• Cada acierto suma puntos y aumenta tu nivel")
                    Text("• Puedes usar hasta 6 comodines durante el juego")
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Both flags change in one click, so exactly one page is shown next.
            Button(
                onClick = {
                    showInstructions = false
                    showHowToPlay = true
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Continuar")
            }

            // Because Column is inline, this return leaves ModoJuegoScreen itself, not just the
            // lambda. Nothing below is composed while the instructions are showing.
            return
        }
    }

    // Mostrar cómo se juega
    if (showHowToPlay) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Cómo Jugar", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)

            Spacer(modifier = Modifier.height(16.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text("Mecánica del Juego:", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Text("1. Lee cada pregunta cuidadosamente")
                    Text("2. Selecciona la respuesta correcta")
                    Text("3. Observa el color de la respuesta:")
                    Text("   • Verde: Respuesta correcta")
                    Text("   • Rojo: Respuesta incorrecta")
                    Text("4. Si aciertas, continúas en el siguiente nivel")
                    Text("5. Si fallas, el juego termina")

                    Spacer(modifier = Modifier.height(8.dp))

                    Text("Sistema de Puntuación:", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Text("• Cada acierto: 100 puntos")
                    Text("• Bonificación por racha: +50 puntos")
                    Text("• Uso de comodines: -100 puntos cada uno")
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Going back flips the same pair of flags in reverse, so the pages can be visited
                // any number of times before the game starts.
                Button(
                    onClick = {
                        showHowToPlay = false
                        showInstructions = true
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Anterior")
                }

                Spacer(modifier = Modifier.width(16.dp))

                // Records a play, then shows the game with the countdown overlay on top in the
                // same frame. hasStarted stays false until the countdown ends, so the answer
                // buttons are disabled and the timer is idle until then.
                Button(
                    onClick = {
                        userStats.recordGameModePlayed()
                        showHowToPlay = false
                        showGame = true
                        showCountdown = true
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Empezar")
                }
            }

            // As with the instructions page, this inline return keeps the game stage from being
            // composed beneath this page.
            return
        }
    }

    // Mostrar el juego solo si showGame es true
    if (showGame) {
        // The Box stacks its children. The game column is drawn first, and the countdown, feedback
        // overlay and audience dialog are drawn over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // --- Header con puntuación y tiempo ---
                Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Nivel ${viewModel.level}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            Text("Puntos: ${viewModel.score}", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            // The time turns red at 10 seconds or less. For example, 11 s is shown
                            // in the primary colour and 10 s in red.
                            Text("Tiempo: ${timeLeft}s", style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold, color = if (timeLeft <= 10) Color.Red else MaterialTheme.colorScheme.primary)
                            Text("Racha: ${viewModel.streak}", style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }

                // --- Contenido principal (pregunta o fin de juego) ---
                if (!viewModel.isGameOver && currentQuestion != null) {
                    // Pregunta actual
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.padding(20.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // currentIndex counts from zero, so index 0 is shown as Pregunta 1.
                            Text("Pregunta ${viewModel.currentIndex + 1}", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
                            Text(currentQuestion.text, style = MaterialTheme.typography.titleMedium, lineHeight = 24.sp)

                            // Opciones
                            currentQuestion.options.forEach { (key, value) ->
                                val disabled = viewModel.disabledOptions.contains(key)
                                // Compares against the key handleAnswer stores during a reveal, so
                                // only the tapped option can be marked red.
                                val isSelected = selectedKey == key
                                val isCorrect = key == currentQuestion.correctKey

                                // Options also require hasStarted, so they stay disabled under the
                                // countdown. The order of the when branches picks the colour:
                                // during a reveal the correct option is green whatever was tapped,
                                // a wrong tapped option is red, and gray is used only when neither
                                // applies. Example with B correct, C tapped and A disabled: B is
                                // green, C red, A gray and D primary.
                                Button(
                                    onClick = AnswerClick(key, viewModel, currentQuestion, coroutineScope, isRevealingState, selectedKeyState, feedbackColorState, feedbackTextState),
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = !isRevealing && !disabled && hasStarted,
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = when {
                                            isRevealing && isCorrect -> Color.Green
                                            isRevealing && isSelected && !isCorrect -> Color.Red
                                            disabled -> Color.Gray
                                            else -> MaterialTheme.colorScheme.primary
                                        }
                                    )
                                ) {
                                    Text("$key. $value")
                                }
                            }
                        }
                    }

                    // --- Comodines ---
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Text("Comodines", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)

                            // Primera fila de comodines
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // Each wildcard button is enabled while its own used flag on the
                                // view model is false and no reveal is running.
                                Button(
                                    onClick = FiftyFiftyClick(viewModel),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.fiftyFiftyUsed && !isRevealing
                                ) {
                                    Text("50/50")
                                }

                                Spacer(modifier = Modifier.width(8.dp))

                                // Receives the same reveal and overlay holders that handleAnswer
                                // writes, so it shares one overlay and one reveal flag with normal
                                // answers.
                                Button(
                                    onClick = DirectAnswerClick(viewModel, coroutineScope, isRevealingState, feedbackColorState, feedbackTextState),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.directAnswerUsed && !isRevealing
                                ) {
                                    Text("Respuesta Directa")
                                }

                                Spacer(modifier = Modifier.width(8.dp))

                                Button(
                                    onClick = ChangeQuestionClick(viewModel),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.changeQuestionUsed && !isRevealing
                                ) {
                                    Text("Pregunta Nueva")
                                }
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            // Segunda fila de comodines
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // The timer holder is passed rather than the current Int, since a
                                // copied number would not reach the loop that reads timeLeft each
                                // second.
                                Button(
                                    onClick = ExtraTimeClick(viewModel, coroutineScope, isRevealingState, timeLeftState, feedbackColorState, feedbackTextState),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.extraTimeUsed && !isRevealing
                                ) {
                                    Text("Tiempo Extra")
                                }

                                Spacer(modifier = Modifier.width(8.dp))

                                // Gets the audience data and dialog holders. The dialog further
                                // down appears whenever showAudienceDialogState is true.
                                Button(
                                    onClick = AudienceClick(viewModel, isRevealingState, audienceDataState, showAudienceDialogState),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.audiencePollUsed && !isRevealing
                                ) {
                                    Text("Audiencia")
                                }

                                Spacer(modifier = Modifier.width(8.dp))

                                // Also disabled while doubleDipActive is true. That same flag
                                // decides which branch handleAnswer takes for a wrong answer.
                                Button(
                                    onClick = DoubleDipAction(viewModel, coroutineScope, isRevealingState, feedbackColorState, feedbackTextState),
                                    modifier = Modifier.weight(1f),
                                    enabled = !viewModel.doubleDipUsed && !viewModel.doubleDipActive && !isRevealing
                                ) {
                                    Text("Doble Intento")
                                }
                            }
                        }
                    }

                } else if (viewModel.isGameOver) {
                    // Pantalla de fin de juego
                    Card(modifier = Modifier.fillMaxWidth()) {
                        // This card depends only on isGameOver. If the game is not over and
                        // currentQuestion is null, nothing is shown below the header.
                        Column(
                            modifier = Modifier.padding(24.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("¡Juego Terminado!", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)

                            Divider()

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text("Puntuación Final:")
                                Text("${viewModel.score}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
                            }

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text("Nivel Alcanzado:")
                                Text("${viewModel.level}", fontWeight = FontWeight.Bold)
                            }

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text("Mejor Puntuación:")
                                // The comparison is >=, so a score equal to the stored best also
                                // counts. For example, 0 against 0 turns the value green.
                                Text("${viewModel.bestScore}", fontWeight = FontWeight.Bold, color = if (viewModel.score >= viewModel.bestScore) Color.Green else MaterialTheme.colorScheme.onSurface)
                            }

                            // Uses the same >= test as the colour above, so the record text and
                            // the green value always appear together.
                            if (viewModel.score >= viewModel.bestScore) {
                                Text("¡Nuevo récord!", color = Color.Green, fontWeight = FontWeight.Bold)
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // The replay action is given the stats manager and the holders for
                                // selection, reveal, hasStarted and the countdown, which are the
                                // state a new round depends on.
                                Button(
                                    onClick = ResetGameAction(userStats, viewModel, selectedKeyState, isRevealingState, hasStartedState, showCountdownState),
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text("Volver a Jugar")
                                }

                                Spacer(modifier = Modifier.width(16.dp))

                                Button(
                                    onClick = FinishActivityAction(context),
                                    modifier = Modifier.weight(1f)
                                ) {
                                    Text("Salir")
                                }
                            }
                        }
                    }
                }
            }

            // ** Cuenta atrás de inicio **
            if (showCountdown) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background.copy(alpha = 0.95f))
                        .clickable {}  // bloquea clicks debajo
                        .zIndex(10f),  // siempre arriba
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (countdownValue > 0) "$countdownValue" else "¡Comienza!",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.displayLarge
                    )
                }
            }

            // ** Overlay global de acierto/fallo **
            feedbackColor?.let { bgColor ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(bgColor.copy(alpha = 0.85f))
                        .clickable {}
                        .zIndex(9f),               // siempre debajo de la cuenta atrás
                    contentAlignment = Alignment.Center
                ) {
                    // The overlay can appear with a colour only. Text is drawn just when
                    // feedbackText is also non-null, and handleAnswer sets both together.
                    feedbackText?.let { txt ->
                        Text(
                            text = txt,
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // ** Diálogo de Audiencia **
            if (showAudienceDialog) {
                // Tapping outside the dialog and pressing Cerrar use the same hide action, so both
                // close it in the same way.
                AlertDialog(
                    onDismissRequest = HideAudienceDialogAction(showAudienceDialogState),
                    title = { Text("Resultados de la Audiencia") },
                    text = {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            // With a null question the dialog body has no rows. An option missing
                            // from audienceData is shown as 0%.
                            currentQuestion?.options?.forEach { (key, option) ->
                                val percentage = audienceData[key] ?: 0
                                Column {
                                    Text("$key. $option")
                                    Spacer(modifier = Modifier.height(4.dp))
                                    LinearProgressIndicator(
                                        progress = PercentFraction(percentage)
                                    )
                                    Text("${percentage}%", color = MaterialTheme.colorScheme.primary)
                                }
                            }
                        }
                    },
                    confirmButton = {
                        TextButton(onClick = HideAudienceDialogAction(showAudienceDialogState)) {
                            Text("Cerrar")
                        }
                    }
                )
            }
        }
    }
}

/**
 * Marks the tapped option and starts a reveal at once, then in a coroutine on scope shows an
 * overlay, waits, calls model.answer and clears the reveal state. The branches are checked in
 * order: a correct answer first, then a wrong answer while doubleDipActive is true, and any other
 * wrong answer last.
 */
internal fun handleAnswer(
    model: ModoJuegoViewModel,
    question: GameQuestion?,
    scope: CoroutineScope,
    isRevealing: MutableState<Boolean>,
    selectedKey: MutableState<String?>,
    feedbackColor: MutableState<Color?>,
    feedbackText: MutableState<String?>,
    optionKey: String
) {
    // A second tap during a reveal, or any tap after game over, returns here, so one question is
    // never answered twice.
    if (isRevealing.value || model.isGameOver) return
    // If question is null, the comparison is never true, so the tap is handled as a wrong answer.
    val correct = question?.correctKey == optionKey
    // Both values are set before the coroutine starts, so the buttons disable and the timer pauses
    // in this very frame.
    selectedKey.value = optionKey
    isRevealing.value = true
    scope.launch {
        when {
            correct -> {
                feedbackColor.value = Color(0xFF2ECC71)
                feedbackText.value = "¡Correcto!"
                delay(600)
                // answer runs only after the delay, so the current question and its reveal colours
                // stay on screen. Advancing then changes the question id, which restarts the timer
                // effect.
                model.answer(optionKey)
                feedbackColor.value = null
                feedbackText.value = null
                selectedKey.value = null
                isRevealing.value = false
            }
            // A wrong answer while doubleDipActive is true gets a 700 ms notice, then the same
            // answer call and clean-up as a correct one.
            model.doubleDipActive -> {
                feedbackColor.value = Color(0xFFFFC107)
                feedbackText.value = "Te queda un intento"
                delay(700)
                model.answer(optionKey)
                feedbackColor.value = null
                feedbackText.value = null
                selectedKey.value = null
                isRevealing.value = false
            }
            else -> {
                // A wrong answer without double dip shows this overlay for 900 ms before answer is
                // called.
                feedbackColor.value = Color(0xFFFF5252)
                feedbackText.value = "Juego terminado"
                delay(900)
                model.answer(optionKey)
                // The second 600 ms wait keeps the overlay up while the game-over card appears
                // beneath it, 1500 ms in all. isRevealing stays true across both waits.
                delay(600)
                feedbackColor.value = null
                feedbackText.value = null
                selectedKey.value = null
                isRevealing.value = false
            }
        }
    }
}
