/*
 * Reusable composable slots for the podcast screen, covering a bold title, back and refresh icons,
 * and an open-channel button body. Each one is a lambda value rather than a function, so callers
 * pass it directly to slot parameters.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal val podcastScreenTitle = @Composable {
                Text("Podcasts", fontWeight = FontWeight.Bold)
            }

/**
 * The AutoMirrored variant flips the arrow in right-to-left layouts, so "back" keeps pointing the
 * correct way.
 */
internal val podcastBackIcon = @Composable {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
                    }

internal val podcastRefreshIcon = @Composable {
                Icon(Icons.Filled.Refresh, contentDescription = "Actualizar")
            }

/**
 * The icon has a null contentDescription because the text beside it already names the action, so
 * accessibility services read only "Ver canal".
 */
internal val podcastOpenChannelLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.OpenInNew, null, Modifier.size(18.dp))
        Spacer(Modifier.height(0.dp))
        Text("Ver canal")
    }
