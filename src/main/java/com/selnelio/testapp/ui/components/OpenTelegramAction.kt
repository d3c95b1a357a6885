/*
 * Builds a click handler that opens a fixed Telegram channel through openUrl.
 */
package com.selnelio.testapp.ui.components

import android.content.Context

private fun openTelegramAction(context: Context): () -> Unit = {
    openUrl(context, "https://t.me/examplechannel")
}
