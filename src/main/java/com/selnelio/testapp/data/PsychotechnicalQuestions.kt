package com.selnelio.testapp.data

/**
 * A singleton object, so the question list is built once and shared by every caller.
 */
object PsychotechnicalQuestions {
    /**
     * Ids run 1 to 13 without repeats, and every respuesta_correcta is one of the keys A to D in
     * its own opciones. mapOf keeps insertion order, so the options iterate as A, B, C, D. Worked
     * checks: for id 2 the hour hand moves 0.5° per minute, so at 3:15 it sits at 97.5° while the
     * minute hand is at 90°, giving 7.5°. For ids 3 and 9, three colours mean four draws always
     * force a pair, whatever the count of each colour. For id 13 the gaps grow 3, 5, 7, 9, 11, so
     * 18 + 9 = 27 and 27 + 11 = 38. For id 5 one cat catches one mouse in 2 minutes, so in 6
     * minutes each cat catches 3, and 18 / 3 = 6. For id 6 the gaps grow 2, 3, 4, 5, so Q (17) - 5 is
     * L (12). For id 8, 100 days is 14 weeks and 2 days, so Friday + 2 is Sunday. For id 12, 1 = 5,
     * so 5 = 1.
     */
    val questions = listOf(
        PsychotechnicalQuestion(
            id = 1,
            pregunta = "Un pato delante de dos patos, un pato entre dos patos y un pato detrás de dos patos. ¿Cuántos patos hay en total?",
            opciones = mapOf("A" to "3", "B" to "4", "C" to "5", "D" to "6"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 2,
            pregunta = "Un reloj de agujas marca las 3:15. ¿Cuál es el ángulo entre la aguja de las horas y la de los minutos?",
            opciones = mapOf("A" to "0°", "B" to "7.5°", "C" to "30°", "D" to "45°"),
            respuesta_correcta = "B"
        ),
        PsychotechnicalQuestion(
            id = 3,
            pregunta = "En una caja hay 10 bolas rojas, 10 azules y 10 verdes. ¿Cuál es el mínimo de bolas que debes sacar sin mirar para asegurarte de tener al menos dos del mismo color?",
            opciones = mapOf("A" to "4", "B" to "5", "C" to "3", "D" to "2"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 4,
            pregunta = "¿Cuál es el número siguiente en esta serie? 7 – 10 – 8 – 11 – 9 – 12 – ?",
            opciones = mapOf("A" to "10", "B" to "11", "C" to "13", "D" to "14"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 5,
            pregunta = "Si 2 gatos cazan 2 ratones en 2 minutos, ¿cuántos gatos se necesitan para cazar 18 ratones en 6 minutos?",
            opciones = mapOf("A" to "6", "B" to "9", "C" to "12", "D" to "18"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 6,
            pregunta = "¿Qué letra sigue en la serie? Z – X – U – Q – ?",
            opciones = mapOf("A" to "M", "B" to "N", "C" to "O", "D" to "L"),
            respuesta_correcta = "D"
        ),
        PsychotechnicalQuestion(
            id = 7,
            pregunta = "Cinco máquinas hacen cinco piezas en cinco minutos. ¿Cuánto tardarán 100 máquinas en hacer 100 piezas?",
            opciones = mapOf("A" to "5", "B" to "1", "C" to "100", "D" to "50"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 8,
            pregunta = "Si hoy es viernes, ¿qué día será dentro de 100 días?",
            opciones = mapOf("A" to "Lunes", "B" to "Martes", "C" to "Miércoles", "D" to "Domingo"),
            respuesta_correcta = "D"
        ),
        PsychotechnicalQuestion(
            id = 9,
            pregunta = "En una caja hay 4 bolas rojas, 5 verdes y 6 azules. ¿Cuál es el mínimo de bolas que debes sacar sin mirar para asegurarte de tener al menos dos del mismo color?",
            opciones = mapOf("A" to "2", "B" to "3", "C" to "5", "D" to "4"),
            respuesta_correcta = "D"
        ),
        PsychotechnicalQuestion(
            id = 10,
            pregunta = "Un hombre mira una foto y dice: 'No tengo hermanos ni hermanas, pero el padre del hombre en esta foto es el hijo de mi padre.' ¿A quién está mirando?",
            opciones = mapOf("A" to "A su hijo", "B" to "A su padre", "C" to "A sí mismo", "D" to "A su sobrino"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 11,
            pregunta = "¿Qué número sigue en esta secuencia? 1 – 4 – 9 – 16 – 25 – ?",
            opciones = mapOf("A" to "36", "B" to "30", "C" to "32", "D" to "40"),
            respuesta_correcta = "A"
        ),
        PsychotechnicalQuestion(
            id = 12,
            pregunta = "Si 1 = 5, 2 = 25, 3 = 325, 4 = 4325, entonces 5 = ?",
            opciones = mapOf("A" to "54325", "B" to "5", "C" to "5325", "D" to "1"),
            respuesta_correcta = "D"
        ),
        PsychotechnicalQuestion(
            id = 13,
            pregunta = "¿Qué número falta? 3 – 6 – 11 – 18 – ? – 38",
            opciones = mapOf("A" to "25", "B" to "27", "C" to "28", "D" to "29"),
            respuesta_correcta = "B"
        )
    )
}
