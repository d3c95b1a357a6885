/*
 * Save handler that stores the edited name and the chosen preparation through the profile manager,
 * then reloads the profile into state.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.UserProfile
import com.selnelio.testapp.data.UserProfileManager

internal class ProfileScreenSaveAction(
    private val profileManager: UserProfileManager,
    private val selectedPreparation: String,
    private val displayName: MutableState<String>,
    private val profile: MutableState<UserProfile>
) : () -> Unit {
    override fun invoke() {
        profileManager.updateDisplayName(displayName.value)
        profileManager.updateSelectedPreparation(selectedPreparation)
        // Reading back from the manager, rather than editing the state copy, keeps the state equal
        // to what the manager returns after both updates.
        profile.value = profileManager.getProfile()
    }
}
