/*
 * Holds one multiple-choice question: its text, options keyed by letter, and the correct option's
 * key.
 */
package com.selnelio.testapp.data

data class PsychotechnicalQuestion(
    val id: Int,
    val pregunta: String,
    val opciones: Map<String, String>,
    val respuesta_correcta: String
)
