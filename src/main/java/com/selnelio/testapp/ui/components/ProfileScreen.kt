/*
 * Shows and edits the signed-in user's profile, which is read once from UserProfileManager into a
 * remembered state. Results from both the camera and the gallery go through onPhoto. It keeps the
 * bitmap for display, saves it as Base64 and re-reads the profile so the card shows the stored
 * values. The photo on screen prefers that in-memory bitmap and otherwise decodes the stored
 * Base64. With neither, a circle with the avatar initial is drawn. The name form and the remove
 * action receive the same state holders, so they can refresh the card after storing their change.
 */
package com.selnelio.testapp.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.primaryContainer
import com.selnelio.testapp.ui.theme.surface
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary

/**
 * The signed-in user's profile: photo (camera, gallery, remove), account details and the name
 * form. A new photo is stored at once; the name waits for Save.
 */
@Composable
fun ProfileScreen(navController: NavController) {
    val context = LocalContext.current
    val profileManager = remember(context) { UserProfileManager(context) }
    // This is read once when the screen enters composition, and it changes only when profile.value
    // is reassigned.
    val profile = remember { mutableStateOf(profileManager.getProfile()) }
    // The edited name has its own holder, so typing does not change the name shown on the card
    // until the profile is reloaded.
    val displayName = remember { mutableStateOf(profile.value.displayName) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // A null bitmap, from a cancelled capture or an unreadable file, leaves both the shown photo
    // and the stored profile unchanged.
    val onPhoto = { bitmap: Bitmap? ->
        if (bitmap != null) {
            previewBitmap.value = bitmap
            profileManager.updatePhoto(UserProfileManager.bitmapToBase64(bitmap))
            // Reloading after the write keeps profile in step with what was just stored.
            profile.value = profileManager.getProfile()
        }
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview(), onPhoto)
    // A cancelled pick gives a null uri, and use closes the stream. A stream that cannot be opened
    // or decoded ends as null, which onPhoto ignores.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onPhoto(uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) })
    }
    // previewBitmap takes precedence, so a photo just taken shows without decoding the stored
    // string again.
    val photo = previewBitmap.value ?: UserProfileManager.base64ToBitmap(profile.value.photoBase64)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mi perfil") },
                navigationIcon = { ProfileScreenNavigationIcon(navController) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = surface)
            )
        },
        containerColor = background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = surface)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Without any photo, a filled circle shows the initial from getAvatarInitial
                    // instead.
                    if (photo != null) {
                        Image(photo.asImageBitmap(), "Foto de perfil", Modifier.size(96.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    } else {
                        Box(Modifier.size(96.dp).background(primaryContainer, CircleShape), contentAlignment = Alignment.Center) {
                            Text(profileManager.getAvatarInitial(), color = primary, style = MaterialTheme.typography.headlineMedium)
                        }
                    }
                    Row {
                        TextButton(onClick = ProfileScreenCameraAction(cameraLauncher)) { Text("Cámara") }
                        TextButton(onClick = ProfileScreenGalleryAction(galleryLauncher)) { Text("Galería") }
                        // The remove action is offered only while some photo is shown.
                        if (photo != null) {
                            TextButton(onClick = ProfileScreenRemovePhotoAction(profileManager, previewBitmap, profile)) { Text("Quitar foto") }
                        }
                    }
                    Text(profile.value.displayName, color = textPrimary, style = MaterialTheme.typography.titleLarge)
                    Text(profile.value.email, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
                    Text("Preparación: ${profile.value.selectedPreparation}", color = textSecondary, style = MaterialTheme.typography.bodyMedium)
                    Text("Registro: ${UserStatsManager.formatDate(profile.value.registrationTimestamp)}", color = textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = surface)
            ) {
                // The form receives the edited name holder, the stored preparation and the profile
                // holder, so a saved change can be reflected in the card above.
                ProfileScreenForm(displayName, profileManager, profile.value.selectedPreparation, profile)
            }
        }
    }
}
