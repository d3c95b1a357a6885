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
)
