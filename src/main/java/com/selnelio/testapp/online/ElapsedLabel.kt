package com.selnelio.testapp.online

/**
 * Time since the given moment as a short Spanish label; a missing time gives an empty label.
 */
fun elapsedLabel(time: Long?): String {
    if (time == null) return ""
    // A future time clamps to 0, giving "ahora".
    val min = ((System.currentTimeMillis() - time) / 60_000).coerceAtLeast(0)
    return when {
        min < 1 -> "ahora"
        min < 60 -> "hace $min min"
        // Floors: 90 min reads "hace 1 h".
        min < 24 * 60 -> "hace ${min / 60} h"
        else -> "hace ${min / (24 * 60)} d"
    }
}
