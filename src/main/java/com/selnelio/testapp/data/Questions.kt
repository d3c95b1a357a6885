/*
 * Holds the CAP passengers question bank as a fixed in-memory list, created once on first use of
 * the object. The CAP test screen filters this list by category, shuffles it and takes as many
 * questions as the user asked for. It then sorts each question's option keys to turn the correct
 * key into an option index, and saves wrong answers under the question id prefixed with "cap_".
 */
package com.selnelio.testapp.data

/**
 * Banco de preguntas del CAP de viajeros. La categoria de cada pregunta es el tema que lista la
 * familia CAP del menu de temas.
 */
object Questions {

    /**
     * Ten questions with ids 1 to 10, two in each of five categories: "Conduccion racional",
     * "Reglamentacion social", "Tacografo", "Servicio de viajeros" and "Seguridad y emergencias".
     * The CAP screen compares the category with the chosen topic by exact string equality, so a
     * topic must be written without accents, just as here. Because the whole bank holds 10
     * questions, a 20- or 30-question test draws only 10, and a single topic gives 2. Keys are
     * sorted before use, so question 3's answer "B" becomes index 1, the option "9 horas"; a wrong
     * answer to it is saved as "cap_3".
     */
    val questions: List<Question> = listOf(
        Question(
            1,
            "Conduccion racional",
            "En que zona del cuentarrevoluciones se consigue el menor consumo de combustible?",
            mapOf("A" to "En la zona verde, de par maximo",
                "B" to "En la zona roja, de maxima potencia",
                "C" to "Al ralenti",
                "D" to "Por encima del regimen de potencia maxima"),
            "A",
            explanation = "La zona verde coincide con el par maximo y el menor consumo especifico del motor."
        ),
        Question(
            2,
            "Conduccion racional",
            "Que sistema de frenado conviene usar en los descensos largos para no calentar los frenos de servicio?",
            mapOf("A" to "El freno de estacionamiento",
                "B" to "El freno de servicio de forma continua",
                "C" to "El ralentizador o freno continuo",
                "D" to "El punto muerto"),
            "C",
            explanation = "El ralentizador frena sin desgaste de zapatas y evita la perdida de eficacia de los frenos de servicio."
        ),
        Question(
            3,
            "Reglamentacion social",
            "Cual es, con caracter general, el tiempo maximo de conduccion diaria segun el Reglamento (CE) 561/2006?",
            mapOf("A" to "8 horas",
                "B" to "9 horas",
                "C" to "10 horas",
                "D" to "11 horas"),
            "B",
            explanation = "La conduccion diaria no puede superar 9 horas, ampliables a 10 horas dos veces por semana."
        ),
        Question(
            4,
            "Reglamentacion social",
            "Tras 4 horas y media de conduccion, el conductor debe hacer una pausa de al menos:",
            mapOf("A" to "15 minutos",
                "B" to "30 minutos",
                "C" to "45 minutos",
                "D" to "60 minutos"),
            "C",
            explanation = "La pausa es de 45 minutos, que puede dividirse en una de 15 seguida de otra de 30."
        ),
        Question(
            5,
            "Tacografo",
            "Que actividad indica en el tacografo el simbolo de una cama?",
            mapOf("A" to "Conduccion",
                "B" to "Otros trabajos",
                "C" to "Disponibilidad",
                "D" to "Descanso"),
            "D",
            explanation = "La cama es el simbolo del descanso; el volante indica conduccion y los martillos otros trabajos."
        ),
        Question(
            6,
            "Tacografo",
            "Puede un conductor usar en el tacografo una tarjeta de conductor que no sea la suya?",
            mapOf("A" to "No, la tarjeta es personal e intransferible",
                "B" to "Si, si es de un companero de la misma empresa",
                "C" to "Si, si la suya esta caducada",
                "D" to "Si, en servicios urbanos"),
            "A",
            explanation = "La tarjeta de conductor es personal e intransferible."
        ),
        Question(
            7,
            "Servicio de viajeros",
            "Que permiso hace falta para conducir un autobus de mas de 16 plazas ademas del conductor?",
            mapOf("A" to "Permiso C",
                "B" to "Permiso D1",
                "C" to "Permiso D",
                "D" to "Permiso B"),
            "C",
            explanation = "El permiso D1 llega a 16 plazas; por encima hace falta el permiso D."
        ),
        Question(
            8,
            "Servicio de viajeros",
            "Cada cuanto tiempo hay que renovar el CAP mediante la formacion continua?",
            mapOf("A" to "Cada 5 anos, con un curso de 35 horas",
                "B" to "Cada 10 anos, con un curso de 140 horas",
                "C" to "Cada 2 anos, con un examen",
                "D" to "No hay que renovarlo"),
            "A",
            explanation = "La formacion continua es de 35 horas y se repite cada 5 anos."
        ),
        Question(
            9,
            "Seguridad y emergencias",
            "Si se declara un incendio en el autobus, que debe hacer primero el conductor?",
            mapOf("A" to "Seguir hasta la proxima parada",
                "B" to "Detener el vehiculo en lugar seguro, parar el motor y evacuar a los viajeros",
                "C" to "Abrir el capo del motor",
                "D" to "Llamar a la empresa antes de parar"),
            "B",
            explanation = "Lo primero es parar en lugar seguro, cortar el motor y evacuar a los viajeros."
        ),
        Question(
            10,
            "Seguridad y emergencias",
            "Que se usa para romper las ventanillas de emergencia del autobus?",
            mapOf("A" to "El extintor",
                "B" to "La barra de sujecion",
                "C" to "Los martillos rompecristales",
                "D" to "La llave de contacto"),
            "C",
            explanation = "Las ventanillas de emergencia se rompen con los martillos rompecristales situados junto a ellas."
        )
    )
}
