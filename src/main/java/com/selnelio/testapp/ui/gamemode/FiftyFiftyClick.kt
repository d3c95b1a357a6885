/*
 * Tap callback that passes straight to the view model's useFiftyFifty.
 */
package com.selnelio.testapp.ui.gamemode

internal class FiftyFiftyClick(private val viewModel: ModoJuegoViewModel) : () -> Unit {
    override fun invoke() = viewModel.useFiftyFifty()
}
