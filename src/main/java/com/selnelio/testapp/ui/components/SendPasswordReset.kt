/*
 * Asks FirebaseAuth to email a password-reset link and reports the outcome through the same
 * loading, error and reset-message states as loginWithEmail.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/**
 * The address is used as given, so callers must trim it first.
 */
internal suspend fun sendPasswordReset(auth: FirebaseAuth, trimmedEmail: String, isLoading: MutableState<Boolean>, errorMessage: MutableState<String?>, resetMessage: MutableState<String?>) {
    isLoading.value = true
    errorMessage.value = null
    resetMessage.value = null
    try {
        auth.sendPasswordResetEmail(trimmedEmail).await()
        // Set only when the request succeeds; the notice also tells the user to check the spam
        // folder.
        resetMessage.value = "Te hemos enviado un correo para restablecer la contraseña. Revisa también la carpeta de spam."
    } catch (e: Exception) {
        errorMessage.value = mapResetPasswordError(e)
    } finally {
        isLoading.value = false
    }
}
