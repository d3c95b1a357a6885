package com.selnelio.testapp.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.selnelio.testapp.data.UserProfile
import com.selnelio.testapp.data.UserProfileManager

internal class ProfileScreenClearPhotoAction(
    private val profileManager: UserProfileManager,
    private val previewBitmap: MutableState<Bitmap?>,
    private val profile: MutableState<UserProfile>
) : () -> Unit {
    override fun invoke() {
        // The preview is cleared first so a stale bitmap is not shown once the stored photo is
        // gone.
        previewBitmap.value = null
        profileManager.clearPhoto()
        // Reloading from the manager keeps the screen state equal to what was persisted.
        profile.value = profileManager.getProfile()
    }
}
