/*
 * Holds a fixed pair of general personality items in the plain Question format, each answered on a
 * four-option scale from strong agreement to disagreement.
 */
package com.selnelio.testapp.data

object PersonalityQuestions {
    /**
     * Answers are option letters that key into opciones, here always "A". The ids start at 90001,
     * clear of the 1 to 24 and 1000 to 1287 ids of the role-based bank.
     */
    val questions = listOf(
        // Personalidad general
        Question(
            id = 90001,
            categoria = "Personalidad",
            pregunta = "Me considero alguien serio y responsable.",
            opciones = mapOf("A" to "Muy de acuerdo", "B" to "De acuerdo", "C" to "Neutral", "D" to "En desacuerdo"),
            respuesta_correcta = "A",
            explicacion = "La responsabilidad es un valor fundamental en el servicio público de transporte."
        ),
        Question(
            id = 90002,
            categoria = "Personalidad",
            pregunta = "Soy puntual en mis compromisos.",
            opciones = mapOf("A" to "Muy de acuerdo", "B" to "De acuerdo", "C" to "Neutral", "D" to "En desacuerdo"),
            respuesta_correcta = "A",
            explicacion = "La puntualidad es clave para el transporte público, ya que los pasajeros dependen del servicio a tiempo."
        )
    )
}
