/*
 * Gallery click handler that opens the content picker filtered to any image MIME type; the result
 * comes back as a Uri or null.
 */
package com.selnelio.testapp.ui.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ProfileScreenGalleryAction(
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        galleryLauncher.launch("image/*")
    }
}
