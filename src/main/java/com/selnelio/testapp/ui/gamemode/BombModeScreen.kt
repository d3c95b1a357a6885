/*
 * Draws the bomb mode game over BombModeViewModel, which holds round, lives, score, records,
 * timer, question text and status. A tutorial comes first, where the player picks timed or untimed
 * play and can start once the view model is prepared. After that the screen shows a header, the
 * question and, by status, the option list, the next-round buttons or the correct answer with
 * continue or restart buttons. Starting from the tutorial and restarting after game over also
 * record a play in UserStatsManager.
 */
package com.selnelio.testapp.ui.gamemode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.selnelio.testapp.data.UserStatsManager

/** Letter shown beside option i: "A", "B", … */
internal fun optionLabel(i: Int): String = ('A' + i).toString()

@Composable
fun BombModeScreen(navController: NavHostController) {
    val context = LocalContext.current
    // viewModel() ties the view model to the nearest ViewModelStoreOwner, so game state outlives
    // recomposition and configuration changes.
    val viewModel: BombModeViewModel = viewModel()
    val userStats = remember(context) { UserStatsManager(context) }
    // These flags use remember, not saved state: when the screen leaves composition they are
    // rebuilt by the same factories, while the view model keeps its game.
    var showTutorial by remember(calculation = ShowTutorialState)
    var tutorialTimedMode by remember(calculation = TutorialTimedModeState)

    // Keyed on Unit, this runs when the screen enters composition, not on each recomposition;
    // prepared gates the start button until the view model is ready.
    LaunchedEffect(Unit) { viewModel.ensureInitialized(context) }

    // The options pulse while less than a third of the time is left.
    val danger = viewModel.timedMode && viewModel.totalMs > 0 && viewModel.remainingMs * 3 < viewModel.totalMs
    // The danger test multiplies instead of dividing: with totalMs 30000, remainingMs 9999 gives
    // 29997 < 30000 (danger) and 10000 gives 30000 (no danger). The pulse always runs, from 1 to
    // 1.04 and back at 400 ms each way, and both go to the option list.
    val pulse = rememberInfiniteTransition(label = "bombPulse").animateFloat(
        initialValue = 1f,
        targetValue = 1.04f,
        animationSpec = infiniteRepeatable(tween(400), RepeatMode.Reverse),
        label = "pulse"
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = BombModeTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Volver")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (showTutorial) {
                Text("¿Cómo se juega?", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text("• Elimina todas las respuestas incorrectas para desactivar la bomba.")
                Text("• Si tocas la respuesta correcta, la bomba explota y pierdes una vida.")
                Text("• Tienes 3 vidas. Cada ronda trae más opciones y más parecidas.")
                Text("• Con tiempo: si se acaba el tiempo, la bomba explota. Cada acierto suma 1 segundo.")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The chosen mode shows as the disabled button.
                    Button(onClick = { tutorialTimedMode = true }, enabled = !tutorialTimedMode, content = TimedButtonText)
                    Button(onClick = { tutorialTimedMode = false }, enabled = tutorialTimedMode, content = UntimedButtonText)
                }
                // Order on start: record the play, start a run in the chosen mode, then hide the
                // tutorial.
                Button(
                    onClick = {
                        userStats.recordBombModePlayed()
                        viewModel.startNewRun(tutorialTimedMode)
                        showTutorial = false
                    },
                    enabled = viewModel.prepared,
                    modifier = Modifier.fillMaxWidth(),
                    content = StartButtonText
                )
                if (!viewModel.prepared) CircularProgressIndicator()
                // Ends the Column content early, so no game UI composes while the tutorial is up.
                return@Column
            }

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("Ronda ${viewModel.round}", fontWeight = FontWeight.Bold)
                Text("Vidas: ${viewModel.lives}")
                Text("Puntos: ${viewModel.score}")
            }
            Text("Récord: ${viewModel.bestScore} puntos · ${viewModel.bestRoundsCleared} rondas", style = MaterialTheme.typography.bodySmall)
            // The totalMs > 0 check also keeps the progress fraction from dividing by zero.
            if (viewModel.timedMode && viewModel.totalMs > 0) {
                LinearProgressIndicator(
                    progress = { viewModel.remainingMs.toFloat() / viewModel.totalMs },
                    modifier = Modifier.fillMaxWidth()
                )
                // Rounds remaining time up to whole seconds: 1 ms and 1000 ms both show 1 s, 1001
                // ms shows 2 s, 0 shows 0 s.
                Text("${(viewModel.remainingMs + 999) / 1000} s")
            }
            Text(viewModel.questionSource, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            Text(viewModel.questionText, style = MaterialTheme.typography.titleMedium)

            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The cross fades in and out through AnimatedVisibility for both losing states.
                AnimatedVisibility(
                    visible = viewModel.status == BombStatus.Exploded || viewModel.status == BombStatus.GameOver,
                    content = ErrorCloseIcon
                )
                when (viewModel.status) {
                    BombStatus.Defused -> Text("¡Bomba desactivada!", fontWeight = FontWeight.Bold)
                    // Falls back to the current lives when lastExplosionRemainingLives is null.
                    BombStatus.Exploded -> Text("¡BOOM! Te quedan ${viewModel.lastExplosionRemainingLives ?: viewModel.lives} vidas", fontWeight = FontWeight.Bold)
                    BombStatus.GameOver -> Text("¡BOOM! Fin de la partida", fontWeight = FontWeight.Bold)
                    BombStatus.Playing -> Unit
                }
            }

            when (viewModel.status) {
                // While roundLoading is true no options are drawn.
                BombStatus.Playing -> if (!viewModel.roundLoading) {
                    // weight(1f) gives the list the height left under the header, so options
                    // scroll inside it.
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = BombPlayingListContent(viewModel, danger, pulse)
                    )
                }

                BombStatus.Defused -> {
                    // Next round keeps the run going; the outlined button calls startNewRun with
                    // no mode argument and records no play.
                    Button(onClick = { viewModel.startNextRound() }, modifier = Modifier.fillMaxWidth(), content = NextRoundButtonText)
                    OutlinedButton(onClick = { viewModel.startNewRun() }, modifier = Modifier.fillMaxWidth(), content = RestartFromRoundOneText)
                }

                BombStatus.Exploded, BombStatus.GameOver -> {
                    // The answer and its explanation scroll; the buttons below stay in view.
                    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("Respuesta correcta: ${viewModel.correctAnswerText}")
                        if (viewModel.explanationText.isNotBlank()) Text(viewModel.explanationText, style = MaterialTheme.typography.bodySmall)
                    }
                    // After an explosion the run continues; at game over the player can restart or
                    // leave.
                    if (viewModel.status == BombStatus.Exploded) {
                        Button(onClick = { viewModel.continueAfterExplosion() }, modifier = Modifier.fillMaxWidth(), content = ContinueButtonText)
                    } else {
                        Button(
                            onClick = {
                                userStats.recordBombModePlayed()
                                viewModel.startNewRun()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            content = RestartButtonText
                        )
                        // Goes back the same way as the top bar arrow, by popping the back stack.
                        OutlinedButton(onClick = { navController.popBackStack() }, modifier = Modifier.fillMaxWidth(), content = MenuButtonText)
                    }
                }
            }
        }
    }
}
