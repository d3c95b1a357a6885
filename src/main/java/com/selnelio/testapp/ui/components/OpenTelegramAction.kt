package com.selnelio.testapp.ui.components

import android.content.Context

private fun onClick(context: Context): () -> Unit = {
    openUrl(context, "https://t.me/examplechannel")
}
