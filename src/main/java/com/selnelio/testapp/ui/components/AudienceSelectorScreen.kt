/*
 * Shows one card per audience. On a tap it records that audience twice before navigating: in the
 * app-mode preferences and as the profile's selected preparation, both as the enum name. The
 * choice list drives the whole screen, so adding an audience means adding an enum entry and a
 * triple here.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsSubway
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.surface
import com.selnelio.testapp.ui.theme.textPrimary

/**
 * Saves the chosen audience, as the app's mode and as the profile's preparation, and opens a new
 * Home in place of any earlier one, which had read the old mode once and keeps it.
 */
@Composable
fun AudienceSelectorScreen(navController: NavController) {
    val context = LocalContext.current
    // Each triple is the stored mode, the visible title and the card icon; the title also serves
    // as the icon's content description.
    val choices = listOf(
        Triple(AppAudienceMode.EMT, "EMT", Icons.Default.DirectionsBus),
        Triple(AppAudienceMode.METRO, "Metro", Icons.Default.DirectionsSubway)
    )
    Column(
        modifier = Modifier.fillMaxSize().background(background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text("¿Qué oposición preparas?", color = textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        choices.forEach { (mode, title, icon) ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable {
                    // Both saves run before navigating, so the Home created by the navigation
                    // already reads the new mode.
                    AppAudienceModeManager.save(context, mode)
                    // The preparation is stored as the enum name, "EMT" or "METRO", which is the
                    // same string the mode preferences hold.
                    UserProfileManager(context).updateSelectedPreparation(mode.name)
                    navController.navigate(Screen.Home.route, NavigateToHome)
                },
                colors = CardDefaults.cardColors(containerColor = surface),
                shape = RoundedCornerShape(20.dp)
            ) {
                Row(modifier = Modifier.padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(icon, title, tint = primary)
                    Spacer(modifier = Modifier.width(14.dp))
                    Text(title, color = textPrimary, style = MaterialTheme.typography.titleMedium)
                }
            }
        }
    }
}
