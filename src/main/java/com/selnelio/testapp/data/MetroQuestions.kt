/*
 * Holds the Metro question bank as one fixed in-memory list, built once when the object is first
 * accessed. Every entry gives an id, a category, the question text, four options keyed A to D, the
 * key of the correct option and an explanation. With these a screen can show the options, check
 * the chosen key against the correct one and explain the answer afterwards.
 */
package com.selnelio.testapp.data

/**
 * The general Metro bank behind "Test Metro". Ids start at 10001; each category is one block that
 * the Metro topic test filters on.
 */
object MetroQuestions {
    /**
     * Eight questions with ids 10001 to 10008, which stay apart from the CAP bank's ids 1 to 10.
     * There are three category strings: "Historia de Metro" with two questions, "Red y líneas"
     * with four and "Seguridad y viajeros" with two. Any filter that matches on category text must
     * use them exactly, accents included. The correct key must be one of the four option keys; for
     * example, "B" for 10001 picks "1919".
     */
    val questions: List<Question> = listOf(
        Question(
            10001,
            "Historia de Metro",
            "¿En qué año se inauguró la primera línea de Metro de Madrid?",
            mapOf("A" to "1898", "B" to "1919", "C" to "1931", "D" to "1944"),
            "B",
            explanation = "La primera línea se inauguró el 17 de octubre de 1919."
        ),
        Question(
            10002,
            "Historia de Metro",
            "¿Entre qué estaciones circulaba la primera línea de Metro de Madrid?",
            mapOf("A" to "Atocha y Moncloa", "B" to "Ópera y Príncipe Pío", "C" to "Sol y Cuatro Caminos", "D" to "Legazpi y Argüelles"),
            "C",
            explanation = "La línea 1 original unía Sol con Cuatro Caminos."
        ),
        Question(
            10003,
            "Red y líneas",
            "¿Qué línea de Metro de Madrid es circular y recorre el interior de la ciudad?",
            mapOf("A" to "Línea 6", "B" to "Línea 2", "C" to "Línea 9", "D" to "Línea 11"),
            "A",
            explanation = "La línea 6 es la línea circular de la ciudad."
        ),
        Question(
            10004,
            "Red y líneas",
            "¿Qué línea une Nuevos Ministerios con el aeropuerto?",
            mapOf("A" to "Línea 4", "B" to "Línea 10", "C" to "Línea 5", "D" to "Línea 8"),
            "D",
            explanation = "La línea 8 enlaza Nuevos Ministerios con las terminales del aeropuerto."
        ),
        Question(
            10005,
            "Red y líneas",
            "¿Qué estaciones une el Ramal?",
            mapOf("A" to "Ópera y Príncipe Pío", "B" to "Sol y Callao", "C" to "Tribunal y Bilbao", "D" to "Moncloa y Argüelles"),
            "A",
            explanation = "El Ramal (línea R) une Ópera con Príncipe Pío."
        ),
        Question(
            10006,
            "Red y líneas",
            "¿Cómo se conoce la línea 12, circular en el sur de la región?",
            mapOf("A" to "MetroEste", "B" to "MetroSur", "C" to "MetroNorte", "D" to "Metro Ligero"),
            "B",
            explanation = "La línea 12, MetroSur, une Alcorcón, Leganés, Getafe, Fuenlabrada y Móstoles."
        ),
        Question(
            10007,
            "Seguridad y viajeros",
            "Si un tren se detiene en el túnel por una incidencia, ¿qué debe hacer el viajero?",
            mapOf("A" to "Abrir las puertas y salir a la vía", "B" to "Accionar el freno de emergencia",
                "C" to "Permanecer en el tren y seguir las indicaciones del personal", "D" to "Llamar a un taxi"),
            "C",
            explanation = "Salvo indicación del personal, lo seguro es permanecer dentro del tren."
        ),
        Question(
            10008,
            "Seguridad y viajeros",
            "¿Qué indica la banda que hay junto al borde del andén?",
            mapOf("A" to "La zona reservada a bicicletas", "B" to "El límite que no se debe rebasar hasta que el tren se detenga",
                "C" to "El lugar de espera de los grupos", "D" to "La salida de emergencia"),
            "B",
            explanation = "La banda señala la zona de seguridad del borde del andén."
        )
    )
}
