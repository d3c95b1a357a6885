/*
 * Click handler for joining a daily tournament. Without a nick it opens the nick dialog. Outside
 * the join window it shows a snackbar. Otherwise it ensures the tournament exists, joins it with
 * the current nick and navigates to its screen. While isJoining is true a click does nothing, and
 * each failure is reported through a snackbar launched on the given scope.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.online.ChallengeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JoinTournamentAction(
    private val joinWindowOpen: Boolean,
    private val scope: CoroutineScope,
    private val service: ChallengeService,
    private val tournamentId: String,
    private val startAtMs: Long,
    private val audienceModeKey: String,
    private val rowScope: RowScope,
    private val nick: MutableState<String>,
    private val nickDraft: MutableState<String>,
    private val showNickDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val isJoining: MutableState<Boolean>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (nick.value.isBlank()) {
            nickDraft.value = nick.value
            showNickDialog.value = true
        } else if (!joinWindowOpen) {
            // Snackbars are suspending, so they run in a coroutine while invoke itself returns at
            // once.
            scope.launch {
                snackbarHostState.showSnackbar("Solo puedes entrar 10 min antes del inicio")
            }
        } else if (!isJoining.value) {
            isJoining.value = true
            try {
                // Runs before the join; if either call throws, navigation is skipped and the
                // generic error snackbar shows.
                service.ensureDailyTournament(
                    tournamentId,
                    startAtMs,
                    1200,
                    startAtMs,
                    audienceModeKey
                )
                service.joinDailyTournament(tournamentId, nick.value)

                // Navigation errors are caught here, so they get their own message instead of the
                // join error; the route is the DailyTournament route, a slash, then the id.
                runCatching { navController.navigate(Screen.DailyTournament.route + "/" + tournamentId) }.onFailure {
                    scope.launch {
                        snackbarHostState.showSnackbar("No se pudo abrir el torneo. Actualiza la app o inténtalo de nuevo.")
                    }
                }
            } catch (_: Throwable) {
                scope.launch {
                    snackbarHostState.showSnackbar("Error al unirse al torneo. Inténtalo de nuevo.")
                }
            } finally {
                // Runs after success or failure, so the label never stays stuck in the joining
                // state.
                isJoining.value = false
            }
        }
    }
}
