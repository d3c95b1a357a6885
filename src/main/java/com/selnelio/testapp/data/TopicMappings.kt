/*
 * Holds the topic names offered for each preparation area and the keyword lists that decide
 * whether a question text belongs to one of those topics. The public lists give the names, and
 * matchesTopic looks a name up in the private keyword maps and scans the text for any of its
 * keywords. Lookup is by exact string, so each map key has to be spelled, accented and capitalized
 * exactly like the list entry it serves.
 */
package com.selnelio.testapp.data

object TopicMappings {

    /**
     * Every entry here has a key of the same spelling in psychoKeywords; a name without one would
     * never match any text.
     */
    val psychoTopics = listOf(
        "Series numéricas", "Series de letras", "Sinónimos", "Antónimos",
        "Analogías", "Ortografía", "Palabra diferente", "Cálculo numérico", "Razonamiento"
    )

    /**
     * Keywords may overlap between topics, so one text can count for several: "Complete la serie"
     * contains "serie" and matches both series topics. Being four letters long, "como" also
     * matches inside longer words such as "comodidad".
     */
    private val psychoKeywords = mapOf(
        "Series numéricas" to listOf("serie", "número", "secuencia", "sigue", "falta"),
        "Series de letras" to listOf("letra", "serie"),
        "Sinónimos" to listOf("sinónimo"),
        "Antónimos" to listOf("antónimo"),
        "Analogías" to listOf("analogía", "como"),
        "Ortografía" to listOf("correctamente escrita", "ortografía", "se escribe"),
        "Palabra diferente" to listOf("no pertenece", "diferente", "grupo"),
        "Cálculo numérico" to listOf("máquinas", "piezas", "calcular", "cuántas", "minutos"),
        "Razonamiento" to listOf("Si todas", "entonces", "lógica")
    )

    /**
     * Each name is also a key of igualdadKeywords.
     */
    val igualdadTopics = listOf(
        "Conceptos básicos",
        "Acoso y discriminación",
        "Violencia de género",
        "Normativa y protocolos"
    )

    /**
     * Each name is a key of lineasKeywords, which matchesTopic reaches only after psychoKeywords
     * and igualdadKeywords miss.
     */
    val lineasTopics = listOf(
        "Líneas EMT",
        "Recorridos y paradas",
        "Circulares y bucles",
        "Servicios especiales y Cero",
        "Microbuses (líneas M)",
        "Intercambiadores y estaciones",
        "Barrios y distritos",
        "Nocturnas (Búhos)",
        "Cocheras y depósitos",
        "Operación y normativa"
    )

    /**
     * Each name is a key of emtKeywords, the last map matchesTopic consults.
     */
    val emtTopics = listOf(
        "Accesibilidad y PMR",
        "Equipaje y objetos",
        "Señalización y semáforos",
        "Vehículo y mecánica",
        "Normas de abordaje y descenso",
        "Seguridad y emergencias",
        "Operativa de servicio"
    )

    /**
     * Case-insensitive match against the keyword list of the topic; an unknown topic
     * gets an empty list, so the result is false. The maps are checked in order psycho, igualdad,
     * lineas, emt, and the first map holding the topic name wins.
     */
    fun matchesTopic(text: String, topic: String): Boolean {
        // Kotlin's lowercase() uses the invariant locale, so the result does not depend on the
        // device language; accents are kept, so "autobus" does not match "autobús".
        val lower = text.lowercase()
        // The topic name itself is not lowercased: "sinónimos" finds no key and falls through to
        // the empty list.
        val keywords = psychoKeywords[topic]
            ?: igualdadKeywords[topic]
            ?: lineasKeywords[topic]
            ?: emtKeywords[topic]
            ?: emptyList()
        // Both sides are lowercased, so mixed-case keywords such as "Si todas" or "EMT" still
        // match. Keywords of four characters or more match as substrings; shorter ones ("N", "CO",
        // "sol") match whole words only, so "N" does not match every text with an n.
        return keywords.any { keyword ->
            val key = keyword.lowercase()
            // For example, "sol" (three characters) matches "puerta del sol" but not "solicitud",
            // and "C1" matches "línea c1" but not "c10", because a letter or digit on either side
            // blocks the match. A new Regex is built for every short keyword on each call.
            if (key.length >= 4) lower.contains(key)
            else Regex("(?<![\\p{L}\\p{N}])${Regex.escape(key)}(?![\\p{L}\\p{N}])").containsMatchIn(lower)
        }
    }

    /**
     * "Ley" becomes "ley" and, being three characters, matches "la ley" but not "leyenda"; "LO
     * 3/2007" is long enough to match as a substring.
     */
    private val igualdadKeywords = mapOf(
        "Conceptos básicos" to listOf("igualdad", "trato", "oportunidades", "discriminación", "mujeres", "hombres"),
        "Acoso y discriminación" to listOf("acoso", "discriminación", "hostigamiento", "trato"),
        "Violencia de género" to listOf("violencia", "género", "víctima", "protección"),
        "Normativa y protocolos" to listOf("Ley", "protocolo", "normativa", "LO 3/2007", "artículo")
    )

    /**
     * Several keywords appear under more than one topic ("circular", "exprés", "moncloa", "sol",
     * "carabanchel"), so a single question can match several line topics at once.
     */
    private val lineasKeywords = mapOf(
        "Líneas EMT" to listOf("línea", "autobús", "EMT", "exprés", "circular"),
        "Recorridos y paradas" to listOf(
            "recorre", "va de", "va a", "une", "conecta",
            "cabecera", "terminal", "parada", "plaza", "glorieta",
            "avenida", "estación", "legazpi", "sol", "atocha", "moncloa",
            "chamartín", "argüelles", "príncipe pío", "embajadores",
            "castilla", "elíptica", "hortaleza", "manoteras", "orcasitas", "valdebernardo"
        ),
        "Circulares y bucles" to listOf("circular", "C1", "C2", "C03", "C04"),
        "Servicios especiales y Cero" to listOf("001", "002", "cero", "gratuita", "especial", "exprés", "lanzadera", "E1", "E2"),
        "Microbuses (líneas M)" to listOf("microbús", "microbus", "línea M", "M1", "M2", "M3"),
        "Intercambiadores y estaciones" to listOf(
            "intercambiador", "plaza castilla", "avenida de américa", "moncloa",
            "príncipe pío", "plaza elíptica", "chamartín", "chamartin", "atocha", "sol"
        ),
        "Barrios y distritos" to listOf(
            "tetuán", "tetuan", "hortaleza", "orcasitas", "valdebernardo",
            "manoteras", "orc", "arganzuela", "carabanchel", "fuencarral",
            "retiro", "moratalaz", "chamberí", "chamberi"
        ),
        "Nocturnas (Búhos)" to listOf("nocturna", "nocturno", "búho", "buho", "N"),
        "Cocheras y depósitos" to listOf("cocheras", "depósito", "deposito", "carabanchel", "fuencarral", "seseña", "la elipa", "entrevías", "entrevias", "vallecas", "centro de operaciones", "CO"),
        "Operación y normativa" to listOf("normativa", "operación", "operacion", "conducción", "conduccion", "servicio", "frecuencia", "horario", "regulación", "regulacion")
    )

    /**
     * Lookups stay within one topic, so "rampa" and "prioridad", each listed under two topics
     * here, count for each of them independently.
     */
    private val emtKeywords = mapOf(
        "Accesibilidad y PMR" to listOf(
            "accesibilidad", "pmr", "silla de ruedas", "andador", "rampa",
            "prioridad", "plataforma", "movilidad reducida", "anclajes", "espacio reservado"
        ),
        "Equipaje y objetos" to listOf(
            "maleta", "equipaje", "carrito", "carritos", "gemelos", "gemelar",
            "bultos", "objetos", "patinete", "bicicleta", "paquete", "mochila"
        ),
        "Señalización y semáforos" to listOf(
            "señal", "señales", "semáforo", "semáforos", "amarilla", "roja", "verde",
            "intermitente", "preferencia", "prioridad", "stop", "ceda", "marcas viales",
            "luces", "baliza"
        ),
        "Vehículo y mecánica" to listOf(
            "motor", "par motor", "mecánica", "vehículo", "freno", "frenos", "neumático", "neumáticos",
            "consumo", "revoluciones", "aceite", "suspensión", "dirección", "batería", "eléctrico", "híbrido", "autonomía"
        ),
        "Normas de abordaje y descenso" to listOf(
            "puerta", "delantera", "central", "trasera", "subir", "bajar", "embarcar",
            "descender", "validación", "tarjeta", "timbre", "parada solicitada", "rampa"
        ),
        "Seguridad y emergencias" to listOf(
            "emergencia", "emergencias", "extintor", "evacuación", "incendio", "avería", "accidente",
            "seguridad", "botón de alarma", "martillo", "salida de emergencia"
        ),
        "Operativa de servicio" to listOf(
            "servicio", "conductor", "pasajero", "parada", "itinerario", "línea", "frecuencia",
            "regulación", "tiempos", "explotación", "inicio de servicio", "fin de servicio"
        )
    )
}
