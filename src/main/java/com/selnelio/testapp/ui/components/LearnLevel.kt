/*
 * Lists three difficulty levels, each carrying a lookup key, title and subtitle.
 */
package com.selnelio.testapp.ui.components

enum class LearnLevel(
    val key: String,
    val title: String,
    val subtitle: String
) {
    EASY("easy", "Nivel fácil", "10 preguntas para entender la mecánica"),
    MEDIUM("medium", "Nivel medio", "10 preguntas algo más exigentes"),
    HARD("hard", "Nivel difícil", "10 preguntas para desbloquear el siguiente bloque");

    companion object {
        /**
         * Matching is exact and case-sensitive: "medium" gives MEDIUM, but "Medium", an unknown
         * key or null gives null.
         */
        fun fromKey(key: String?): LearnLevel? = entries.firstOrNull { it.key == key }
    }
}
