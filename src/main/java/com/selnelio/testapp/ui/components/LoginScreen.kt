/*
 * Signs users in with email and password through Firebase Auth. The real work is done by
 * loginWithEmail and sendPasswordReset, which are passed the screen's state holders. The fields
 * start filled from the private login_prefs file, and the audience choice starts from
 * AppAudienceModeManager. Both buttons launch their work in the composition's coroutine scope and
 * are disabled whenever isLoading is true. The two mapping functions at the end turn Firebase
 * exceptions into Spanish messages.
 */
package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.error
import com.selnelio.testapp.ui.theme.onPrimary
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.success
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary
import kotlinx.coroutines.launch

/**
 * Email sign-in with the audience choice; remembered credentials are read back from the keys
 * loginWithEmail writes.
 */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit) {
    val context = LocalContext.current
    // getInstance is called on each recomposition; Firebase returns the default app's shared
    // instance.
    val auth = FirebaseAuth.getInstance()
    val profileManager = remember(context) { UserProfileManager(context) }
    val statsManager = remember(context) { UserStatsManager(context) }
    // MODE_PRIVATE keeps this preferences file to this app's own user id.
    val prefs = remember(context) { context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE) }
    val scope = rememberCoroutineScope()

    // A missing key leaves the field blank rather than null.
    val email = remember { mutableStateOf(prefs.getString("email", null).orEmpty()) }
    val password = remember { mutableStateOf(prefs.getString("password", null).orEmpty()) }
    // The box starts checked only when an email was stored earlier.
    val saveCredentials = remember { mutableStateOf(prefs.contains("email")) }
    // A previously stored audience wins; with none saved, the chip row starts on EMT.
    val selectedMode = remember { mutableStateOf(AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT) }
    val showPassword = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val resetMessage = remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Iniciar sesión", color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            value = email.value,
            onValueChange = { email.value = it },
            label = { Text("Correo electrónico") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Toggling visibility swaps only the visual transformation; the password state itself is
        // unchanged.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = { Text("Contraseña") },
            singleLine = true,
            visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(onClick = togglePasswordVisibility(showPassword)) { PasswordVisibilityIcon(showPassword) }
            },
            modifier = Modifier.fillMaxWidth()
        )
        Text("Preparación", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // One chip per enum entry; any entry other than EMT is labelled Metro.
            AppAudienceMode.entries.forEach { mode ->
                FilterChip(
                    selected = selectedMode.value == mode,
                    onClick = { selectedMode.value = mode },
                    label = { Text(if (mode == AppAudienceMode.EMT) "EMT" else "Metro") }
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = saveCredentials.value, onCheckedChange = { saveCredentials.value = it })
            Text("Recordar credenciales", color = textPrimary, style = MaterialTheme.typography.bodyMedium)
        }
        errorMessage.value?.let { Text(it, color = error, style = MaterialTheme.typography.bodyMedium) }
        resetMessage.value?.let { Text(it, color = success, style = MaterialTheme.typography.bodyMedium) }
        Button(
            onClick = {
                scope.launch {
                    // Every state holder is passed as a MutableState, so loginWithEmail can read
                    // the fields and choices and write the loading flag and messages directly.
                    loginWithEmail(auth, context, profileManager, statsManager, prefs, onLoginSuccess, isLoading, errorMessage, resetMessage, email, password, selectedMode, saveCredentials)
                }
            },
            enabled = !isLoading.value,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primary, contentColor = onPrimary)
        ) {
            Text("Entrar")
        }
        // Reset uses the trimmed email and shares isLoading with login, so while either request
        // holds it, both buttons are disabled.
        TextButton(
            onClick = { scope.launch { sendPasswordReset(auth, email.value.trim(), isLoading, errorMessage, resetMessage) } },
            enabled = !isLoading.value
        ) {
            Text("¿Has olvidado tu contraseña?")
        }
    }
}

/**
 * Picks a message by exception type. Within invalid credentials, only errorCode
 * ERROR_INVALID_EMAIL means a bad address, and any other code is reported as a wrong password. Any
 * type not listed falls to the generic retry message.
 */
internal fun mapLoginError(e: Exception): String = when (e) {
    is IllegalArgumentException -> "Introduce tu correo y tu contraseña."
    is FirebaseAuthInvalidCredentialsException ->
        if (e.errorCode == "ERROR_INVALID_EMAIL") "El correo electrónico no es válido." else "La contraseña no es correcta."
    is FirebaseAuthInvalidUserException -> "No existe ninguna cuenta con ese correo."
    else -> "No se ha podido iniciar sesión. Inténtalo de nuevo."
}

/**
 * Maps errors of the reset request the same way but without the errorCode split: every
 * invalid-credentials error is reported as an invalid email.
 */
internal fun mapResetPasswordError(e: Exception): String = when (e) {
    is IllegalArgumentException -> "Escribe tu correo para restablecer la contraseña."
    is FirebaseAuthInvalidCredentialsException -> "El correo electrónico no es válido."
    is FirebaseAuthInvalidUserException -> "No existe ninguna cuenta con ese correo."
    else -> "No se ha podido enviar el correo. Inténtalo de nuevo."
}
