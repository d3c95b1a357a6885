/*
 * Closes the screen when invoked, but only if the given Context is an Activity; otherwise nothing
 * happens.
 */
package com.selnelio.testapp.ui.gamemode

import android.app.Activity
import android.content.Context

/**
 * Acción para cerrar la Activity.
 */
internal class FinishActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        (context as? Activity)?.finish()
    }
}
