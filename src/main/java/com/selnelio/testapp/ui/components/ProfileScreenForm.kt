/*
 * Profile editing form placed in the caller's column, with an outlined text field bound to the
 * displayName state and a full-width save button. Each keystroke writes into displayName through
 * ProfileScreenNameChangeAction. Nothing is stored until the button runs ProfileScreenSaveAction,
 * which hands the name and selectedPreparation to the profile manager and then refreshes the
 * profile state from it.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnelio.testapp.data.UserProfile
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.ui.theme.cardBorder
import com.selnelio.testapp.ui.theme.onPrimary
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.surface

/**
 * Declared on ColumnScope, so it can only be called inside a column. The caller owns both
 * MutableStates and sees the refreshed profile after a save.
 */
@Composable
internal fun ColumnScope.ProfileScreenForm(
    displayName: MutableState<String>,
    profileManager: UserProfileManager,
    selectedPreparation: String,
    profile: MutableState<UserProfile>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = displayName.value,
            onValueChange = remember(displayName) {
                // Keyed on displayName, so the same handler object survives recomposition and is
                // rebuilt only when a different state object is passed in.
                ProfileScreenNameChangeAction(displayName)
            },
            modifier = Modifier.fillMaxWidth(),
            label = ProfileScreenSlots.nameLabel,
            shape = RoundedCornerShape(18.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = surface,
                unfocusedContainerColor = surface,
                focusedBorderColor = cardBorder,
                unfocusedBorderColor = cardBorder
            )
        )

        // Rebuilt on every recomposition and captures the current selectedPreparation. The name is
        // read from the state at click time, not when the action is built.
        Button(
            onClick = ProfileScreenSaveAction(profileManager, selectedPreparation, displayName, profile),
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = primary,
                contentColor = onPrimary
            ),
            content = ProfileScreenSlots.saveChangesLabel
        )
    }
}
