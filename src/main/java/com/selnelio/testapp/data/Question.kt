package com.selnelio.testapp.data

/**
 * icon and explicacion default to null, so a question may omit both.
 */
data class Question(
    val id: Int,
    val categoria: String,
    val pregunta: String,
    val opciones: Map<String, String>,
    val respuesta_correcta: String,
    val icon: Int? = null,
    val explicacion: String? = null
) {
    /** The form the PRL and Metro lines banks are written in. */
    constructor(id: Int, categoria: String, pregunta: String, opciones: Map<String, String>, answer: String, explanation: String?) :
        this(id, categoria, pregunta, opciones, answer, null, explanation)
}
