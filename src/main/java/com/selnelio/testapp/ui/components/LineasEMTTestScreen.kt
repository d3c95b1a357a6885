package com.selnelio.testapp.ui.components

import android.content.Context
import java.text.Normalizer
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import kotlin.text.Regex

private fun normalizeMemorizarInput(value: String): String {
    return value
        .lowercase(Locale.ROOT)
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .replace("\\p{Mn}+".toRegex(), "")
        .replace("–", " ")
        .replace("-", " ")
        .replace("[^a-z0-9\\s]".toRegex(), " ")
        .replace("\\s+".toRegex(), " ")
        .trim()
}

// Keeps the start and end of a word and replaces the hidden middle with dots;
// a higher reveal level shows more characters.
private fun maskWord(revealLevel: Int, word: String): String {
    val clean = word.trim()
    if (clean.length <= 2) return clean

    val revealStart = when (revealLevel.coerceIn(0, 3)) {
        0 -> if (clean.length > 4) 3 else 2
        1 -> if (clean.length > 4) 4 else 3
        2 -> if (clean.length > 5) 5 else 4
        else -> if (clean.length > 6) 6 else 5
    }
    // Capped below so head and tail never overlap. At level 3 a 5-letter word gets start 5, so the
    // end becomes 0 and the word is shown whole.
    val revealEnd = when (revealLevel.coerceIn(0, 3)) {
        0 -> if (clean.length > 4) 2 else 0
        1 -> if (clean.length > 4) 2 else 1
        2 -> if (clean.length > 5) 3 else 2
        else -> if (clean.length > 6) 4 else 3
    }.coerceAtMost((clean.length - revealStart).coerceAtLeast(0))

    val head = clean.take(revealStart.coerceAtMost(clean.length))
    val tail = if (revealEnd > 0) clean.takeLast(revealEnd) else ""
    // Clamping keeps an overlap from going negative. For example, "madrid" at level 0 keeps 3 + 2
    // characters, hides 1 and becomes "mad..id".
    val hiddenCount = (clean.length - head.length - tail.length).coerceAtLeast(0)
    val middle = when {
        hiddenCount <= 0 -> ""
        hiddenCount <= 2 -> ".."
        hiddenCount <= 4 -> "..."
        else -> "...."
    }
    return head + middle + tail
}

private fun maskMemorizarRoute(text: String, revealLevel: Int): String {
    // The two alternatives split the text into word runs and separator runs. Joining them back
    // keeps spaces and punctuation unchanged.
    val regex = Regex("[A-Za-zÁÉÍÓÚÜÑáéíóúüñ0-9]+|[^A-Za-zÁÉÍÓÚÜÑáéíóúüñ0-9]+")
    return regex.findAll(text).map { part ->
        val token = part.value
        if (token.any { it.isLetterOrDigit() }) maskWord(revealLevel, token) else token
    }.joinToString("")
}

fun isTestCompletedLineas(context: Context, day: Int, month: Int, year: Int): Boolean {
    val prefs = context.getSharedPreferences("test_completion", Context.MODE_PRIVATE)
    // This key must match the one written by markTestAsCompletedLineas.
    return prefs.getBoolean("test_${day}_${month}_${year}", false)
}

fun markTestAsCompletedLineas(context: Context, day: Int, month: Int, year: Int) {
    val prefs = context.getSharedPreferences("test_completion", Context.MODE_PRIVATE)
    prefs.edit().putBoolean("test_${day}_${month}_${year}", true).apply()
}
