/*
 * Holds an episode's title and audio URL; page link, duration and date may be null.
 */
package com.selnelio.testapp.ui.components

internal data class IvooxEpisode(
    val title: String,
    val audioUrl: String,
    val pageUrl: String?,
    val duration: String?,
    val pubDate: String?
)
