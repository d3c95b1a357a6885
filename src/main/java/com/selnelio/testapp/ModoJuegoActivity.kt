/*
 * Hosts the game-mode screen in the app theme and gives it a view model scoped to this activity.
 */
package com.selnelio.testapp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.selnelio.testapp.ui.gamemode.ModoJuegoScreen
import com.selnelio.testapp.ui.gamemode.ModoJuegoViewModel
import com.selnelio.testapp.ui.theme.TestAppTheme

// Started from Home's "Modo Juego" action; finished by the screen's "Salir" button.
class ModoJuegoActivity : ComponentActivity() {
    /**
     * viewModels() keeps the same instance across configuration changes and clears it when the
     * activity finishes.
     */
    private val viewModel: ModoJuegoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TestAppTheme {
                ModoJuegoScreen(viewModel)
            }
        }
    }
}
