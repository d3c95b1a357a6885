/*
 * Camera click handler that starts a capture; the launcher takes no real input, so null is passed,
 * and returns a Bitmap or null.
 */
package com.selnelio.testapp.ui.components

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher

internal class ProfileScreenCameraAction(
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>
) : () -> Unit {
    override fun invoke() {
        cameraLauncher.launch(null)
    }
}
