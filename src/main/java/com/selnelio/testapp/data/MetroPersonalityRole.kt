/*
 * Defines the three job roles that the personality bank filters by, each with display texts; the
 * generated explanations insert displayName directly into their sentences.
 */
package com.selnelio.testapp.data

/**
 * A new constant needs a branch in buildMetroRoleGeneratedScenarios, whose when has no else.
 */
enum class MetroPersonalityRole(
    val displayName: String,
    val shortDescription: String,
    val focusSummary: String
) {
    MAQUINISTA(
        displayName = "Maquinista",
        shortDescription = "Conducción, cabina, señales y regularidad del servicio.",
        focusSummary = "Prioriza seguridad operativa, autocontrol y disciplina procedimental."
    ),
    ESTACIONES(
        displayName = "Estaciones y Atención",
        shortDescription = "Andenes, información al viajero, flujo de usuarios e incidencias.",
        focusSummary = "Prioriza orientación al usuario, calma bajo presión y coordinación."
    ),
    MANTENIMIENTO(
        displayName = "Mantenimiento y Red",
        shortDescription = "Inspecciones, revisiones, documentación técnica y trabajo de relevo.",
        focusSummary = "Prioriza rigor técnico, adaptación y trabajo seguro en equipo."
    )
}
