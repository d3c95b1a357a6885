/*
 * Signs a user in with email and password through FirebaseAuth, then saves the chosen audience
 * mode, sets up profile and stats records, and stores or clears the entered credentials before
 * calling onLoginSuccess. Loading is raised first and always lowered in finally, and any exception
 * becomes errorMessage through mapLoginError.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.data.UserStatsManager
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

internal suspend fun loginWithEmail(auth: FirebaseAuth, context: Context, profileManager: UserProfileManager, statsManager: UserStatsManager, prefs: SharedPreferences, onLoginSuccess: () -> Unit, isLoading: MutableState<Boolean>, errorMessage: MutableState<String?>, resetMessage: MutableState<String?>, email: MutableState<String>, password: MutableState<String>, selectedMode: MutableState<AppAudienceMode>, saveCredentials: MutableState<Boolean>) {
    isLoading.value = true
    errorMessage.value = null
    resetMessage.value = null
    try {
        // The email is trimmed but the password is not, so spaces around a password are kept;
        // await suspends until Firebase finishes and rethrows its failure.
        auth.signInWithEmailAndPassword(email.value.trim(), password.value).await()
        AppAudienceModeManager.save(context, selectedMode.value)
        profileManager.initializeProfile(selectedMode.value.name, auth.currentUser?.email)
        profileManager.updateLastConnection()
        statsManager.initializeStats()
        statsManager.startAppSession()
        if (saveCredentials.value) {
            prefs.edit().putString("email", email.value.trim()).putString("password", password.value).apply()
        } else {
            prefs.edit().remove("email").remove("password").apply()
        }

        onLoginSuccess()
    } catch (e: Exception) {
        // Failures in the later profile or stats calls also land here, so onLoginSuccess is
        // skipped even after sign-in succeeded.
        errorMessage.value = mapLoginError(e)
    } finally {
        isLoading.value = false
    }
}
