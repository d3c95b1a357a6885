/*
 * Unit tests for VoiceInputParser.parse against four options. A letter, an "opción" phrase, an
 * ordinal, a number or an option's own text selects an answer with its index and letter. Command
 * words are checked before any answer.
 */
package com.selnelio.testapp.voice

import org.junit.Assert.assertEquals
import org.junit.Test

class VoiceInputParserTest {
    private val options = listOf("Línea circular", "Autobús nocturno", "Parada de taxi", "Carril bus")

    @Test
    fun spokenLettersOrdinalsAndOptionWordsAnswer() {
        assertEquals(VoiceParsedInput.Answer(1, 'B'), VoiceInputParser.parse("Be", options))
        assertEquals(VoiceParsedInput.Answer(3, 'D'), VoiceInputParser.parse("Opción D", options))
        assertEquals(VoiceParsedInput.Answer(0, 'A'), VoiceInputParser.parse("la A", options))
        assertEquals(VoiceParsedInput.Answer(2, 'C'), VoiceInputParser.parse("la tercera", options))
        // Numbers count from one, so "dos" is index 1.
        assertEquals(VoiceParsedInput.Answer(1, 'B'), VoiceInputParser.parse("dos", options))
        assertEquals(VoiceParsedInput.Answer(1, 'B'), VoiceInputParser.parse("autobús nocturno", options))
        // An ordinal past the options shown, or a letter past them, answers nothing.
        assertEquals(VoiceParsedInput.Unknown, VoiceInputParser.parse("la quinta", options))
        assertEquals(VoiceParsedInput.Unknown, VoiceInputParser.parse("efe", options))
    }

    @Test
    fun commandsWinOverAnswersInTheirOrder() {
        // The phrase also holds "la B", yet the command is returned.
        assertEquals(VoiceParsedInput.Repeat, VoiceInputParser.parse("¿Puedes repetir la B?", options))
        assertEquals(VoiceParsedInput.Next, VoiceInputParser.parse("Siguiente pregunta", options))
        assertEquals(VoiceParsedInput.Finish, VoiceInputParser.parse("finalizar el test", options))
        assertEquals(VoiceParsedInput.Finish, VoiceInputParser.parse("Fin", options))
        assertEquals(VoiceParsedInput.Unknown, VoiceInputParser.parse("no lo sé", options))
        // Blank input yields Unknown rather than an error.
        assertEquals(VoiceParsedInput.Unknown, VoiceInputParser.parse("   ", options))
    }
}
