/*
 * Tap callback that passes straight to the view model's useChangeQuestion.
 */
package com.selnelio.testapp.ui.gamemode

internal class ChangeQuestionClick(private val viewModel: ModoJuegoViewModel) : () -> Unit {
    override fun invoke() = viewModel.useChangeQuestion()
}
