/*
 * Renders the app's settings screen and saves each change the user makes. The auto-advance and
 * voice-reading switches are read once from the private SharedPreferences file "app_settings" into
 * local Compose state, and every toggle writes back to that file with apply(). Voice answering and
 * the listen timeout are read from the StateFlows in VoiceSettingsManager and changed only through
 * its setters, so those controls redraw whenever the manager emits a new value. Turning voice
 * answering on first checks microphone permission, and if it is missing, the outcome is decided
 * later in the permission launcher's callback.
 */
package com.selnelio.testapp.ui.components

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.selnelio.testapp.voice.VoiceSettingsManager

/**
 * Settings screen for the app preferences
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(navController: NavController) {
    // The same context is used to open preferences, call VoiceSettingsManager, show the toast and
    // check permissions.
    val context = LocalContext.current
    // Keyed on context, so the preferences handle is fetched again only if the composition's
    // context changes.
    val preferences = remember(context) {
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }
    
    // State for auto-advance setting
    val autoAdvanceEnabled = remember { 
        // remember has no key here, so the stored value is read only on the first composition;
        // later writes to the file from elsewhere do not update this switch. A missing key reads
        // as false.
        mutableStateOf(preferences.getBoolean("auto_advance_enabled", false)) 
    }
    
    // State for voice reading setting
    val voiceReadingEnabled = remember { 
        // Unlike auto-advance, a missing key defaults to true, so voice reading starts enabled on
        // a fresh install.
        mutableStateOf(preferences.getBoolean("voice_reading_enabled", true)) 
    }

    // Voice answering settings from global VoiceSettingsManager
    VoiceSettingsManager.ensureInitialized(context)
    // ensureInitialized runs on every composition, before either flow is collected. Reading .value
    // from these State objects subscribes the composition, so any value the manager emits redraws
    // the voice card and the slider.
    val voiceAnsweringEnabled = VoiceSettingsManager.voiceAnsweringEnabled.collectAsState()
    val listenTimeoutSec = VoiceSettingsManager.listenTimeoutSec.collectAsState()

    // Permission launcher
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // The permission was just granted, so the setting is stored as on here instead of in
            // the switch handler, which returned early.
            VoiceSettingsManager.setVoiceAnsweringEnabled(context, true)
        } else {
            // On denial, the setting is explicitly stored as off, so the switch stays unchecked
            // and matches the stored value.
            Toast.makeText(context, "Permiso de micrófono denegado", Toast.LENGTH_SHORT).show()
            VoiceSettingsManager.setVoiceAnsweringEnabled(context, false)
        }
    }

    /**
     * Ensures microphone permission is granted before enabling voice answering.
     */
    fun ensureMicPermissionOrRequest(context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>): Boolean {
        // Compares against PERMISSION_GRANTED, so any other result counts as not granted.
        val has = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!has) {
            // launch only starts the system dialog and returns at once. The user's answer arrives
            // later in the permissionLauncher callback above.
            launcher.launch(Manifest.permission.RECORD_AUDIO)
        }
        // This returns the state from before any request. For example, on a first tap with no
        // permission it returns false even if the user grants the permission a moment later.
        return has
    }
    
    // The content lambda gets paddingValues from the Scaffold. It is applied first so the column
    // starts below the top bar, and 16dp of inner padding is then added.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Configuración") },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.navigateUp() }
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Volver"
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Preferencias de la aplicación",
                style = MaterialTheme.typography.titleMedium
            )
            
            // Auto-advance setting card
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content = {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = "Comportamiento después de responder",
                            style = MaterialTheme.typography.titleSmall
                        )
                        
                        // A Spacer with 8dp of vertical padding takes 8dp above and 8dp below,
                        // which leaves a 16dp gap between the title and the row.
                        Spacer(modifier = Modifier.padding(vertical = 8.dp))
                        
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Local state is updated before the preference write, so the switch
                            // moves at once. apply() writes to disk in the background and reports
                            // no failure.
                            Switch(
                                checked = autoAdvanceEnabled.value,
                                onCheckedChange = { enabled ->
                                    autoAdvanceEnabled.value = enabled
                                    preferences.edit().putBoolean("auto_advance_enabled", enabled).apply()
                                }
                            )
                            
                            Column {
                                Text(
                                    text = "Avanzar automáticamente al siguiente test",
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                // This screen only stores the boolean flag. The 3-second delay in
                                // the label is not set or enforced here.
                                Text(
                                    text = "Cuando está activado, avanza automáticamente 3 segundos después de responder",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            )
            
            // Voice reading setting card
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content = {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = "Lectura de voz",
                            style = MaterialTheme.typography.titleSmall
                        )
                        
                        Spacer(modifier = Modifier.padding(vertical = 8.dp))
                        
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Same pattern as the auto-advance switch, but it stores under
                            // "voice_reading_enabled".
                            Switch(
                                checked = voiceReadingEnabled.value,
                                onCheckedChange = { enabled ->
                                    voiceReadingEnabled.value = enabled
                                    preferences.edit().putBoolean("voice_reading_enabled", enabled).apply()
                                }
                            )
                            
                            Column {
                                Text(
                                    text = "Habilitar lectura de voz automática",
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Text(
                                    text = "Lee las preguntas y respuestas en voz alta automáticamente",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            )

            // Voice answering card
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content = {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = "Respuesta por voz",
                            style = MaterialTheme.typography.titleSmall
                        )

                        Spacer(modifier = Modifier.padding(vertical = 8.dp))

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // checked comes only from the manager's flow, with no local copy. When
                            // permission is missing, the switch stays off after the tap until the
                            // launcher callback stores a value.
                            Switch(
                                checked = voiceAnsweringEnabled.value,
                                onCheckedChange = { enabled ->
                                    if (enabled) {
                                        // Passing the launcher lets the helper start the request.
                                        // A false result means the request is pending, not that
                                        // the user refused.
                                        val ok = ensureMicPermissionOrRequest(context, permissionLauncher)
                                        if (ok) {
                                            VoiceSettingsManager.setVoiceAnsweringEnabled(context, true)
                                        }
                                        // if not ok, pedir permiso no activa; el launcher maneja el resultado
                                    } else {
                                        // Turning the setting off needs no permission check, so it
                                        // is stored right away.
                                        VoiceSettingsManager.setVoiceAnsweringEnabled(context, false)
                                    }
                                }
                            )
                            Column {
                                Text(
                                    text = "Habilitar respuesta por voz",
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Text(
                                    text = "Permite responder preguntas dictando a/b/c o 1/2/3 (opt-in)",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            )

            // Listen timeout card
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                content = {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = "Timeout de escucha",
                            style = MaterialTheme.typography.titleSmall
                        )

                        Spacer(modifier = Modifier.padding(vertical = 8.dp))

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With valueRange 2..12 and steps = 9, there are 9 stops inside the
                            // range, which gives 11 positions: 2, 3, …, 12. Each position is one
                            // whole second, so v.toInt() gives the exact value. The slider is
                            // disabled, but keeps its value, while voice answering is off.
                            Slider(
                                value = listenTimeoutSec.value.toFloat(),
                                onValueChange = { v ->
                                    VoiceSettingsManager.setListenTimeoutSec(context, v.toInt())
                                },
                                valueRange = 2f..12f,
                                steps = 9,
                                enabled = voiceAnsweringEnabled.value,
                                modifier = Modifier.weight(1f)
                            )
                            // The label shows the stored integer from the flow, so it shows what
                            // was saved, not the slider's raw float.
                            Text("${listenTimeoutSec.value}s", style = MaterialTheme.typography.bodyMedium)
                        }
                        // This description sits outside the Row, so it spans the full card width
                        // under both the slider and the seconds label.
                        Text(
                            text = "Tiempo máximo para escuchar tras pulsar el botón de voz",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            )
        }
    }
}
