package com.selnelio.testapp.data

/**
 * Same output as the claim factory; the caller must pass the correct index after rotating options.
 */
private object FillerQuestionFactory : (List<String>, Int) -> LineasEMTQuestion {
    override fun invoke(rotated: List<String>, i: Int): LineasEMTQuestion = LineasEMTQuestion(
        prompt = "Selecciona la afirmación correcta:",
        options = rotated,
        correctIndex = i,
        explanation = "La opción correcta coincide con una relación cabeceras-línea publicada en Navega por Madrid."
    )
}
