package com.selnelio.testapp.data

/**
 * Builds a question from options and correct index; index must fall within opts.
 */
private object ClaimQuestionFactory : (List<String>, Int) -> LineasEMTQuestion {
    override fun invoke(opts: List<String>, i: Int): LineasEMTQuestion = LineasEMTQuestion(
        prompt = "Selecciona la afirmación correcta:",
        options = opts,
        correctIndex = i,
        explanation = "La opción correcta coincide con una relación cabeceras-línea publicada en Navega por Madrid."
    )
}
