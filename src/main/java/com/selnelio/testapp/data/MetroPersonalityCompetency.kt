/*
 * Defines six competencies, each pairing a short display label with a one-sentence development
 * tip, both written in Spanish.
 */
package com.selnelio.testapp.data

/**
 * Entry order sets each ordinal and the order that values() returns, so reordering or inserting
 * entries changes both.
 */
enum class MetroPersonalityCompetency(val label: String, val developmentTip: String) {
    SEGURIDAD_OPERATIVA(
        label = "Seguridad operativa",
        developmentTip = "Refuerza la prioridad absoluta de la seguridad frente a la prisa."
    ),
    REGULACION_EMOCIONAL(
        label = "Regulacion emocional",
        developmentTip = "Trabaja la calma, la claridad mental y la estabilidad en presión."
    ),
    ORIENTACION_USUARIO(
        label = "Orientacion al usuario",
        developmentTip = "Mejora la escucha, la empatía y la comunicación útil al viajero."
    ),
    TRABAJO_EQUIPO(
        label = "Trabajo en equipo",
        developmentTip = "Coordínate más, escala antes y comparte información con claridad."
    ),
    ADAPTABILIDAD_APRENDIZAJE(
        label = "Adaptabilidad y aprendizaje",
        developmentTip = "Acepta cambios, formación continua y revisión constante de hábitos."
    ),
    /**
     * Sixth and last entry; adding a new one after it leaves every existing ordinal unchanged.
     */
    DISCIPLINA_PROCEDIMENTAL(
        label = "Disciplina procedimental",
        developmentTip = "Sostén el método, la trazabilidad y la ejecución ordenada del protocolo."
    )
}
