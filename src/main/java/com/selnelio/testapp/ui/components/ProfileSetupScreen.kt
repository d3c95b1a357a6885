/*
 * Collects the user's name, preparation and an optional photo, and holds all three only in
 * remembered state until Continue is pressed. Camera and gallery results replace the in-memory
 * photo, and nothing is stored while the user edits. Continue saves the preparation as the app
 * audience mode and passes everything to completeOnboarding, with the photo as Base64 or null. It
 * then opens Home with this screen removed from the back stack.
 */
package com.selnelio.testapp.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.onPrimary
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary

/**
 * First-sign-in onboarding: name, preparation and an optional photo. Completing it is what makes
 * needsOnboarding() false, so later sign-ins go straight to Home.
 */
@Composable
fun ProfileSetupScreen(navController: NavController) {
    val context = LocalContext.current
    val profileManager = remember(context) { UserProfileManager(context) }
    // The name field starts from whatever the stored profile already holds.
    val displayName = remember { mutableStateOf(profileManager.getProfile().displayName) }
    // The preparation chip starts on the saved audience mode, or on EMT when none is saved.
    val preparation = remember { mutableStateOf(AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT) }
    val photo = remember { mutableStateOf<Bitmap?>(null) }
    // A cancelled capture returns null and keeps any photo already chosen.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) photo.value = bitmap
    }
    // A null uri, a stream that cannot be opened or a file that does not decode all leave the
    // current photo in place, and use closes the stream.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }?.let { photo.value = it }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Configura tu perfil", color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        OutlinedTextField(
            value = displayName.value,
            onValueChange = ProfileScreenNameChangeAction(displayName),
            label = { Text("Nombre") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Text("Preparación", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each AppAudienceMode entry gets one chip, and any mode other than EMT is labelled
            // Metro.
            AppAudienceMode.entries.forEach { mode ->
                FilterChip(
                    selected = preparation.value == mode,
                    onClick = { preparation.value = mode },
                    label = { Text(if (mode == AppAudienceMode.EMT) "EMT" else "Metro") }
                )
            }
        }
        Text("Foto (opcional)", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
        // The preview appears only once a photo has been taken or picked.
        photo.value?.let {
            Image(it.asImageBitmap(), "Foto de perfil", Modifier.size(96.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = ProfileScreenCameraAction(cameraLauncher)) { Text("Cámara") }
            OutlinedButton(onClick = ProfileScreenGalleryAction(galleryLauncher)) { Text("Galería") }
        }
        // The audience mode is saved before onboarding completes, so both hold the same
        // preparation. The button is enabled only for a name that is not blank, so whitespace
        // alone cannot be submitted.
        Button(
            onClick = {
                AppAudienceModeManager.save(context, preparation.value)
                profileManager.completeOnboarding(displayName.value, preparation.value.name, photo.value?.let { UserProfileManager.bitmapToBase64(it) })
                navController.navigate(Screen.Home.route) {
                    // Popping ProfileSetup inclusively means Back from Home does not return to
                    // this form.
                    popUpTo(Screen.ProfileSetup.route) { inclusive = true }
                }
            },
            enabled = displayName.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primary, contentColor = onPrimary)
        ) {
            Text("Continuar")
        }
    }
}
