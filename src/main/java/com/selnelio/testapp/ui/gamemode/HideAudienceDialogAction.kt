package com.selnelio.testapp.ui.gamemode

import androidx.compose.runtime.MutableState

/**
 * Acción para cerrar el diálogo de audiencia.
 */
internal class HideAudienceDialogAction(private val showAudienceDialog: MutableState<Boolean>) : () -> Unit {
    /**
     * Only hides the dialog; no other state is changed.
     */
    override fun invoke() { showAudienceDialog.value = false }
}
