/*
 * Hides the nickname dialog by clearing its shared visibility flag, without saving anything.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.MutableState

class NickDialogDismiss(private val showNickDialog: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        showNickDialog.value = false
    }
}
