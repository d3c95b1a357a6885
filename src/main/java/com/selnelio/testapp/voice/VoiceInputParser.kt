/*
 * Turns one recognized spoken phrase into a VoiceParsedInput. The text is normalized and split
 * into tokens, then checked for repeat, next and finish command words. Only when no command
 * matches does it try an answer: first by ordinal or number, then by spoken letter, then by word
 * overlap with the option texts. The option count is clamped to 1..6 and limits every answer, so
 * the letter is always 'A' plus the index. The object keeps no state, and both public overloads
 * end in the same private routine.
 */
package com.selnelio.testapp.voice

import java.text.Normalizer

/**
 * Parser stateless: convierte una frase reconocida en texto a una intencion
 * de dominio.
 *
 * Orden de prioridad de comandos: repetir > siguiente > finalizar > respuesta.
 */
object VoiceInputParser {

    /**
     * With no option texts, only ordinals and letters can produce an answer, because text matching
     * returns null on an empty list.
     */
    fun parse(raw: String, optionCount: Int): VoiceParsedInput =
        parseInternal(raw, emptyList(), optionCount)

    fun parse(raw: String, options: List<String>): VoiceParsedInput =
        parseInternal(raw, options, options.size)

    private fun parseInternal(
        raw: String,
        options: List<String>,
        optionCount: Int,
    ): VoiceParsedInput {
        // A count of zero or below still allows option A, and nine options become six, so no
        // answer can go past F.
        val count = optionCount.coerceIn(1, 6)
        val recognized = normalize(raw)
        if (recognized.isBlank()) return VoiceParsedInput.Unknown
        val tokens = recognized.split(' ').filter { it.isNotBlank() }

        // Repeat words are matched as substrings, so "repiteme" also counts. Next and finish
        // mostly require whole tokens.
        val isRepeat = recognized.contains("repetir") ||
            recognized.contains("repite") ||
            recognized.contains("otra vez")

        val isNext = tokens.contains("siguiente") ||
            recognized.contains("siguiente pregunta") ||
            tokens.contains("continua") ||
            tokens.contains("continuar") ||
            tokens.contains("adelante") ||
            tokens.contains("pasar") ||
            tokens.contains("pasa")

        // "fin" counts only as the whole phrase or as its first word, so "final" or "es el fin" is
        // not a finish command.
        val isFinish = tokens.contains("finalizar") ||
            tokens.contains("finaliza") ||
            tokens.contains("terminar") ||
            tokens.contains("termina") ||
            tokens.contains("acabar") ||
            tokens.contains("acaba") ||
            recognized == "fin" || recognized.startsWith("fin ")

        // Commands win over answers, so "repite la b" returns Repeat rather than an answer for B.
        when {
            isRepeat -> return VoiceParsedInput.Repeat
            isNext -> return VoiceParsedInput.Next
            isFinish -> return VoiceParsedInput.Finish
        }

        extractIndexByOrdinal(tokens, count)?.let { index ->
            return VoiceParsedInput.Answer(index, 'A' + index)
        }
        extractLetter(recognized, count)?.let { letter ->
            val index = (letter - 'A').coerceIn(0, count - 1)
            return VoiceParsedInput.Answer(index, letter)
        }
        // Options beyond the clamped count are never scored.
        matchOptionText(recognized, options.take(count))?.let { index ->
            val letter = 'A' + index
            return VoiceParsedInput.Answer(index, letter)
        }
        return VoiceParsedInput.Unknown
    }

    // Reconoce un ordinal o su numero, y lo acepta solo si cae dentro del
    // numero real de opciones mostradas (una pregunta de 3 no acepta "cuarta").
    private fun extractIndexByOrdinal(tokens: List<String>, count: Int): Int? {
        val candidates = tokens.mapNotNull { token ->
            when (token) {
                "primera", "primero", "1" -> 0
                "segunda", "segundo", "2" -> 1
                "tercera", "tercero", "tres", "3" -> 2
                "cuarta", "cuarto", "cuatro", "4" -> 3
                "quinta", "quinto", "cinco", "5" -> 4
                "sexta", "sexto", "seis", "6" -> 5
                "uno" -> 0
                "dos" -> 1
                else -> null
            }
        }
        // Only the first number-like token is used. With count 3, "cuarta o primera" gives null
        // here instead of index 0, and parsing falls through to letter matching.
        val index = candidates.firstOrNull() ?: return null
        return index.takeIf { it in 0 until count }
    }

    // Relaciona la frase por similitud de palabras con el texto de cada opcion.
    // Requiere un minimo de confianza y un margen respecto al segundo mejor
    // para no adivinar ante frases ambiguas o sin relacion con ninguna opcion.
    private fun matchOptionText(recognized: String, options: List<String>): Int? {
        if (options.isEmpty()) return null
        val recognizedTokens = recognized.split(' ').filter { it.isNotBlank() }.toSet()
        if (recognizedTokens.isEmpty()) return null

        val scored = options.mapIndexed { index, option ->
            val normalizedOption = normalize(option)
            val optionTokens = normalizedOption.split(' ').filter { it.isNotBlank() }.toSet()
            val hits = recognizedTokens.intersect(optionTokens).size
            // The score is the share of the option's distinct words found in the phrase. For
            // option "rio amazonas" and phrase "amazonas", 1 of 2 words gives 0.5, and the
            // containment bonus below raises it to 0.75.
            var score = hits.toDouble() / optionTokens.size.coerceAtLeast(1)
            if (recognized.length >= 5 && normalizedOption.contains(recognized)) score += 0.25
            if (normalizedOption.length >= 5 && recognized.contains(normalizedOption)) score += 0.25
            index to score.coerceIn(0.0, 1.0)
        }.sortedByDescending { it.second }

        val best = scored.firstOrNull() ?: return null
        val second = scored.getOrNull(1)?.second ?: 0.0
        // For example, a best score of 0.75 against a second of 0.5 is accepted. Against a second
        // of 0.65 it is rejected, and so is an exact tie.
        return if (best.second >= 0.6 && best.second - second >= 0.15) best.first else null
    }

    // Reconoce una letra de opcion (A–F) en la frase. Solo letras dentro de count.
    private fun extractLetter(text: String, count: Int): Char? {
        // These are substring checks, so a word such as "opciones" also sets the prefix.
        val prefixed = text.contains("opcion") ||
            text.contains("respuesta") ||
            text.contains("la correcta") ||
            text.startsWith("letra")

        val tokens = text.split(' ').filter { it.isNotBlank() }
        // Short phrases of at most three tokens may name a bare letter without a prefix.
        val plainAnswer = tokens.size <= 3

        fun acceptA(): Boolean {
            // A is checked without any count test, since the clamped count is always at least 1.
            if (tokens.any { it == "alfa" || it == "ah" || it == "ha" }) return true
            return text == "a" || text == "la a" || text == "respuesta a" || text == "opcion a"
        }

        fun acceptB(): Boolean {
            if (tokens.any { it == "be" || it == "bravo" || it == "beta" }) return true
            if (plainAnswer && (text == "b" || text == "la b")) return true
            // Single letters and words that sound alike, such as "ve" or "si", count only after a
            // prefix word. Unprefixed they would fire on ordinary speech.
            if (prefixed && tokens.any { it == "b" || it == "ve" || it == "uve" }) return true
            return false
        }

        fun acceptC(): Boolean {
            if (tokens.any { it == "ce" || it == "charlie" }) return true
            if (plainAnswer && (text == "c" || text == "la c")) return true
            if (prefixed && tokens.any { it == "c" || it == "se" || it == "si" }) return true
            return false
        }

        fun acceptD(): Boolean {
            if (tokens.any { it == "delta" }) return true
            if (plainAnswer && (text == "d" || text == "de" || text == "la d")) return true
            if (prefixed && tokens.any { it == "d" || it == "de" }) return true
            return false
        }

        fun acceptE(): Boolean {
            if (plainAnswer && tokens.any { it == "eco" }) return true
            if (plainAnswer &&
                (text == "e" || text == "la e" || text == "respuesta e" || text == "opcion e")
            ) return true
            if (prefixed && tokens.any { it == "e" }) return true
            return false
        }

        fun acceptF(): Boolean {
            if (tokens.any { it == "efe" || it == "foxtrot" }) return true
            if (plainAnswer &&
                (text == "f" || text == "la f" || text == "efe" || text == "respuesta f" || text == "opcion f")
            ) return true
            if (prefixed && tokens.any { it == "f" || it == "efe" }) return true
            return false
        }

        // Letters are tried from A to F and the first match wins, so "alfa o bravo" returns A.
        if (acceptA()) return 'A'
        if (count >= 2 && acceptB()) return 'B'
        if (count >= 3 && acceptC()) return 'C'
        if (count >= 4 && acceptD()) return 'D'
        if (count >= 5 && acceptE()) return 'E'
        if (count >= 6 && acceptF()) return 'F'
        return null
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and \p{Mn} removes the
     * marks, so "opción" becomes "opcion". Any remaining character outside a-z and 0-9 becomes a
     * space, so "¿B?" becomes "b".
     */
    private fun normalize(raw: String): String =
        Normalizer.normalize(raw.trim().lowercase(), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
            .replace(Regex("[^a-z0-9\\s]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
}
