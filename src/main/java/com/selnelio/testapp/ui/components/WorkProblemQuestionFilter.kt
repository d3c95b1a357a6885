/*
 * Predicate selecting applied word problems by keying questionMatches on terms for machines,
 * workers, time, money, distance, speed, volume and sharing out.
 */
package com.selnelio.testapp.ui.components

object WorkProblemQuestionFilter : (PsychotechnicalQuestion) -> Boolean {
    override fun invoke(question: PsychotechnicalQuestion): Boolean {
        // Accented words are listed twice, with and without the accent, so both spellings are
        // tried.
        return question.questionMatches(
            listOf(
                "maquinas",
                "máquinas",
                "obreros",
                "piezas",
                "horas",
                "minutos",
                "porcentaje",
                "descuento",
                "euros",
                "kilometros",
                "kilómetros",
                "tren",
                "velocidad",
                "litros",
                "deposito",
                "depósito",
                "reparte"
            )
        )
    }
}
