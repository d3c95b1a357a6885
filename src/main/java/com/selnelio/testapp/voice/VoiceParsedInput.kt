package com.selnelio.testapp.voice

/** Resultado del análisis de una frase reconocida (dominio puro, sin Android). */
sealed class VoiceParsedInput {
    data object Repeat : VoiceParsedInput()
    data object Next : VoiceParsedInput()
    data object Finish : VoiceParsedInput()
    /** Respuesta por índice 0-based dentro de optionCount. */
    data class Answer(val index: Int, val letter: Char) : VoiceParsedInput()
    data object Unknown : VoiceParsedInput()
}
