/*
 * Builds two lazily computed lists for a Madrid EMT bus quiz: a bank of four-option
 * multiple-choice questions and a sorted list of line and route pairs to memorise. Both start from
 * the same route facts, which are a hand-written table of line labels with their two endpoints,
 * merged with facts parsed from the hand-written seed questions whose prompts read like ¿Qué línea
 * une X con Y?. The bank takes, in this order, the seed questions, up to seven generated questions
 * per fact, a fixed set of fare and timetable questions and, if fewer than 500 were accepted,
 * filler questions, and then caps the result at 650. Every candidate passes one gate that demands
 * exactly four non-blank options, an index in 0..3 and a prompt not seen before, so the earlier
 * sources win when prompts clash. Generated questions take their wrong answers from cyclic offsets
 * around the fact's position and place the right answer by a shift derived from a string hash, so
 * the same data always yields the same bank.
 */
package com.selnelio.testapp.data

/**
 * PUBLICATION mode lets several threads that read this for the first time at once each run
 * buildLineasEMTQuestionBank, but only the first finished result is stored and returned from then
 * on. The build only reads the top-level lists and keeps its working state local, so an extra run
 * costs time only.
 */
val lineasEMTQuestions: List<LineasEMTQuestion> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    buildLineasEMTQuestionBank()
}

/**
 * Same lazy scheme as lineasEMTQuestions, built from the same merged route facts that the question
 * bank uses.
 */
val lineasEMTMemorizarItems: List<LineaMemorizarItem> by lazy(LazyThreadSafetyMode.PUBLICATION) {
    buildLineasEMTMemorizarItems()
}

/**
 * One route: the line label as displayed, plus the two endpoint names a and b exactly as written.
 * Data-class equality compares all three strings, so the same endpoints under two lines are two
 * facts, and a spelling difference such as Plaza España against Plaza de España also makes a
 * separate fact.
 */
private data class RouteFact(
    val line: String,
    val a: String,
    val b: String
)

/**
 * The hand-kept route table and the first input to currentLineasEMTRouteFacts. Its order matters
 * because generated wrong answers come from neighbouring indices. It is also listed before the
 * parsed seed facts, so its spelling wins when both describe the same route. Endpoint pairs can
 * repeat under different lines, as with Plaza Mayor and Villaverde Cruce for 18 and 23. The
 * circular lines C1 and C2 use the same name for both endpoints.
 */
private val navegaRouteFacts: List<RouteFact> = listOf(
    RouteFact("001", "Estación de Atocha", "Moncloa"),
    RouteFact("002", "Puerta de Toledo", "Argüelles"),
    RouteFact("1", "Cristo Rey", "Prosperidad"),
    RouteFact("2", "Manuel Becerra", "Reina Victoria"),
    RouteFact("3", "Puerta Toledo", "San Amaro"),
    RouteFact("4", "Ciudad Lineal", "Puerta Arganda"),
    RouteFact("5", "Sol Sevilla", "Chamartín"),
    RouteFact("6", "Tirso de Molina", "Orcasitas"),
    RouteFact("7", "Alonso Martínez", "Manoteras"),
    RouteFact("8", "Legazpi", "Valdebernardo"),
    RouteFact("9", "Sol Sevilla", "Hortaleza"),
    RouteFact("10", "Cibeles", "Palomeras"),
    RouteFact("11", "Marqués de Viana", "Barrio Blanco"),
    RouteFact("12", "Cristo Rey", "Marqués Zafra"),
    RouteFact("14", "Conde de Casal", "Pio XII"),
    RouteFact("15", "Sol Sevilla", "La Elipa"),
    RouteFact("16", "Moncloa", "Pio XII"),
    RouteFact("17", "Plaza Mayor", "Parque Europa"),
    RouteFact("18", "Plaza Mayor", "Villaverde Cruce"),
    RouteFact("19", "Plaza Cataluña", "Legazpi"),
    RouteFact("20", "Sol Sevilla", "Pavones"),
    RouteFact("21", "Pintor Rosales", "El Salvador"),
    RouteFact("22", "Legazpi", "Villaverde Alto"),
    RouteFact("23", "Plaza Mayor", "Villaverde Cruce"),
    RouteFact("24", "Estación de Atocha", "Estación El Pozo"),
    RouteFact("25", "Plaza España", "Casa de Campo"),
    RouteFact("26", "Tirso de Molina", "Diego de León"),
    RouteFact("27", "Embajadores", "Plaza Castilla"),
    RouteFact("28", "Puerta Alcalá", "Barrio Canillejas"),
    RouteFact("29", "Felipe II", "Manoteras"),
    RouteFact("30", "Felipe II", "Pavones"),
    RouteFact("31", "Plaza Mayor", "Aluche"),
    RouteFact("32", "Tirso de Molina", "Pavones"),
    RouteFact("33", "Príncipe Pio", "Casa de Campo"),
    RouteFact("34", "Cibeles", "Las Águilas"),
    RouteFact("35", "Plaza Mayor", "Carabanchel Alto"),
    RouteFact("36", "Atocha", "Campamento"),
    RouteFact("37", "Cuatro Caminos", "Puente Vallecas"),
    RouteFact("38", "Manuel Becerra", "Las Rosas"),
    RouteFact("39", "Plaza España", "San Ignacio"),
    RouteFact("40", "Tribunal", "Alfonso XIII"),
    RouteFact("41", "Atocha", "Colonia Manzanares"),
    RouteFact("42", "Plaza Castilla", "Barrio Peñagrande"),
    RouteFact("43", "Felipe II", "Estrecho"),
    RouteFact("44", "Callao", "Marqués de Viana"),
    RouteFact("45", "Legazpi", "Reina Victoria"),
    RouteFact("46", "Sol Sevilla", "Moncloa"),
    RouteFact("47", "Atocha", "Carabanchel Alto"),
    RouteFact("48", "Manuel Becerra", "Barrio Canillejas"),
    RouteFact("49", "Plaza Castilla", "Pitis"),
    RouteFact("50", "Plaza Mayor", "Avenida Manzanares"),
    RouteFact("51", "Sol Sevilla", "Plaza Perú"),
    RouteFact("52", "Sol Sevilla", "Santamarca"),
    RouteFact("53", "Sol Sevilla", "Arturo Soria"),
    RouteFact("54", "Estación de Atocha", "Congosto"),
    RouteFact("55", "Atocha", "Batán"),
    RouteFact("56", "Diego de León", "Numancia"),
    RouteFact("57", "Estación de Atocha", "Alto del Arenal"),
    RouteFact("58", "Puente Vallecas", "Santa Eugenia"),
    RouteFact("59", "Estación de Atocha", "San Cristóbal"),
    RouteFact("60", "Plaza Cebada", "Orcasitas"),
    RouteFact("61", "Moncloa", "Narváez"),
    RouteFact("63", "Felipe II", "Santa Eugenia"),
    RouteFact("64", "Cuatro Caminos", "Pitis"),
    RouteFact("65", "Benavente", "Gran Capitán"),
    RouteFact("66", "Cuatro Caminos", "Fuencarral"),
    RouteFact("67", "Plaza Castilla", "Barrio Peñagrande"),
    RouteFact("70", "Plaza Castilla", "Alsacia"),
    RouteFact("71", "Manuel Becerra", "Puerta Arganda"),
    RouteFact("72", "Diego de León", "Hortaleza"),
    RouteFact("73", "Diego de León", "Feria de Madrid"),
    RouteFact("74", "Pintor Rosales", "Parque Avenidas"),
    RouteFact("75", "Callao", "Colonia Manzanares"),
    RouteFact("76", "Plaza Beata", "Villaverde Alto"),
    RouteFact("78", "Embajadores", "San Fermín"),
    RouteFact("79", "Legazpi", "Villaverde Alto"),
    RouteFact("81", "Oporto", "Hospital 12 Octubre"),
    RouteFact("82", "Moncloa", "Pitis"),
    RouteFact("83", "Moncloa", "Barrio de la Paz"),
    RouteFact("85", "Estación de Atocha", "Butarque"),
    RouteFact("86", "Estación de Atocha", "Villaverde Alto"),
    RouteFact("87", "República Dominicana", "Las Cárcavas"),
    RouteFact("88", "Canillejas", "Rejas"),
    RouteFact("100", "Moratalaz", "Valderrivas"),
    RouteFact("101", "Canillejas", "Barajas"),
    RouteFact("104", "Ciudad Lineal", "Mar de Cristal"),
    RouteFact("105", "Ciudad Lineal", "Barajas"),
    RouteFact("106", "Manuel Becerra", "Vicálvaro"),
    RouteFact("107", "Plaza Castilla", "Hortaleza"),
    RouteFact("108", "Oporto", "Cementerio Carabanchel"),
    RouteFact("109", "Ciudad Lineal", "Castillo Uclés"),
    RouteFact("110", "Manuel Becerra", "Cementerio Almudena"),
    RouteFact("111", "Puente Vallecas", "Entrevías"),
    RouteFact("112", "Mar de Cristal", "Barrio Aeropuerto"),
    RouteFact("113", "Méndez Álvaro", "Ciudad Lineal"),
    RouteFact("114", "Avenida de América", "Barrio Aeropuerto"),
    RouteFact("115", "Avenida de América", "Barajas"),
    RouteFact("116", "Embajadores", "Villaverde Cruce"),
    RouteFact("118", "Embajadores", "La Peseta"),
    RouteFact("119", "Atocha", "Barrio Goya"),
    RouteFact("120", "Plaza Lima", "Hortaleza"),
    RouteFact("121", "Campamento", "Hospital 12 Octubre"),
    RouteFact("122", "Avenida de América", "Feria de Madrid"),
    RouteFact("123", "Legazpi", "Butarque"),
    RouteFact("124", "Cuatro Caminos", "Lacoma"),
    RouteFact("125", "Mar de Cristal", "Hospital Ramón y Cajal"),
    RouteFact("126", "Nuevos Ministerios", "Barrio del Pilar"),
    RouteFact("127", "Cuatro Caminos", "Ciudad Periodistas"),
    RouteFact("128", "Cuatro Caminos", "Barrio del Pilar"),
    RouteFact("129", "Plaza Castilla", "Manoteras"),
    RouteFact("130", "Villaverde Alto", "Vicálvaro"),
    RouteFact("131", "Campamento", "Villaverde Alto"),
    RouteFact("132", "Moncloa", "Hospital La Paz"),
    RouteFact("133", "Callao", "Mirasierra"),
    RouteFact("134", "Plaza Castilla", "Montecarmelo"),
    RouteFact("135", "Plaza Castilla", "Hospital Ramón y Cajal"),
    RouteFact("136", "Pacífico", "Madrid Sur"),
    RouteFact("137", "Puerta de Hierro", "Fuencarral"),
    RouteFact("138", "Cristo Rey", "San Ignacio"),
    RouteFact("139", "Dehesa del Príncipe", "Carabanchel Alto"),
    RouteFact("140", "Pavones", "Canillejas"),
    RouteFact("141", "Estación de Atocha", "Buenos Aires"),
    RouteFact("142", "Pavones", "Ensanche Vallecas"),
    RouteFact("143", "Manuel Becerra", "Villa de Vallecas"),
    RouteFact("145", "Conde de Casal", "Ensanche Vallecas"),
    RouteFact("146", "Callao", "Los Molinos"),
    RouteFact("147", "Callao", "Barrio del Pilar"),
    RouteFact("148", "Callao", "Puente de Vallecas"),
    RouteFact("149", "Tribunal", "Plaza Castilla"),
    RouteFact("150", "Sol Sevilla", "Virgen Cortijo"),
    RouteFact("151", "Canillejas", "Barajas"),
    RouteFact("152", "Felipe II", "Méndez Álvaro"),
    RouteFact("153", "Las Rosas", "Mar de Cristal"),
    RouteFact("155", "Plaza Elíptica", "Aluche"),
    RouteFact("156", "Manuel Becerra", "Legazpi"),
    RouteFact("158", "Plaza España", "Los Cármenes"),
    RouteFact("159", "Alsacia", "El Cañaveral"),
    RouteFact("160", "Moncloa", "Aravaca"),
    RouteFact("161", "Moncloa", "Estación Aravaca Sur"),
    RouteFact("162", "Moncloa", "El Barrial"),
    RouteFact("163", "Estación de Aravaca", "El Plantío"),
    RouteFact("164", "Moncloa", "El Pardo"),
    RouteFact("165", "Alsacia", "Hospital Ramón y Cajal"),
    RouteFact("166", "Barajas", "Hospital Ramón y Cajal"),
    RouteFact("170", "Arroyo del Fresno", "Sanchinarro"),
    RouteFact("171", "Mar de Cristal", "Valdebebas"),
    RouteFact("172", "Mar de Cristal", "Telefónica"),
    RouteFact("173", "Plaza Castilla", "Sanchinarro"),
    RouteFact("174", "Plaza Castilla", "Valdebebas"),
    RouteFact("175", "Plaza Castilla", "Las Tablas Norte"),
    RouteFact("176", "Plaza Castilla", "Las Tablas Sur"),
    RouteFact("177", "Plaza Castilla", "Marqués de Viana"),
    RouteFact("178", "Plaza Castilla", "Montecarmelo"),
    RouteFact("179", "Plaza Castilla", "El Pardo"),
    RouteFact("180", "Legazpi", "Estación El Pozo"),
    RouteFact("200", "Avenida de América", "Aeropuerto"),
    RouteFact("203", "Estación de Atocha", "Aeropuerto"),
    RouteFact("C1", "Circular 1", "Circular 1"),
    RouteFact("C2", "Circular 2", "Circular 2"),
    RouteFact("C03", "Puerta de Toledo", "Argüelles"),
    RouteFact("E1", "Cibeles", "La Peseta"),
    RouteFact("E2", "Felipe II", "Las Rosas"),
    RouteFact("E3", "Felipe II", "Valderribas"),
    RouteFact("E4", "Felipe II", "Valdebernardo"),
    RouteFact("E5", "Manuel Becerra", "El Cañaveral"),
    RouteFact("M1", "Sol Sevilla", "Embajadores"),
    RouteFact("M3", "Puerta del Sol/Sevilla", "Puerta de Toledo"),
    RouteFact("N1", "Cibeles", "Sanchinarro"),
    RouteFact("N2", "Cibeles", "Valdebebas"),
    RouteFact("N3", "Cibeles", "Feria de Madrid"),
    RouteFact("N4", "Cibeles", "Barajas"),
    RouteFact("N6", "Cibeles", "El Cañaveral"),
    RouteFact("N7", "Cibeles", "Valderrivas"),
    RouteFact("N8", "Cibeles", "Pavones"),
    RouteFact("N9", "Cibeles", "Ensanche Vallecas"),
    RouteFact("N10", "Cibeles", "Palomeras"),
    RouteFact("N11", "Cibeles", "Madrid Sur"),
    RouteFact("N12", "Cibeles", "Butarque"),
    RouteFact("N13", "Cibeles", "San Cristóbal"),
    RouteFact("N14", "Cibeles", "Villaverde Alto"),
    RouteFact("N15", "Cibeles", "Hospital 12 Octubre"),
    RouteFact("N16", "Cibeles", "La Peseta"),
    RouteFact("N17", "Cibeles", "Carabanchel Alto"),
    RouteFact("N18", "Cibeles", "Las Águilas"),
    RouteFact("N19", "Cibeles", "San Ignacio"),
    RouteFact("N20", "Cibeles", "Pitis"),
    RouteFact("N21", "Cibeles", "Arroyo del Fresno"),
    RouteFact("N22", "Cibeles", "Barrio de la Paz"),
    RouteFact("N23", "Cibeles", "Montecarmelo"),
    RouteFact("N24", "Cibeles", "Las Tablas"),
    RouteFact("N25", "Alonso Martínez", "Villa de Vallecas"),
    RouteFact("N26", "Alonso Martínez", "Aluche"),
    RouteFact("N27", "Cibeles", "Aeropuerto"),
    RouteFact("N28", "Moncloa", "Aravaca"),
    RouteFact("N31", "Moncloa", "El Pardo"),
    RouteFact("N32", "Avenida de América", "Aeropuerto"),
    RouteFact("NC1", "Cuatro Caminos", "Estación de Atocha"),
    RouteFact("NC2", "Cuatro Caminos", "Estación de Atocha")
)

/**
 * Hand-written questions that enter the bank first, so they keep their prompt when a generated
 * question produces the same text. The add gate re-checks their four options and correctIndex.
 * Prompts shaped like … une X con Y? also become route facts through extractRouteFacts, which
 * takes the option at correctIndex as the line. Editing such a prompt or its answer therefore also
 * changes the generated questions and the memorising list.
 */
private val seedLineasEMTQuestions: List<LineasEMTQuestion> = listOf(
    LineasEMTQuestion(
        question = "¿Qué línea gratuita une Estación de Atocha con Moncloa?",
        options = listOf("001", "002", "M1", "203"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 001 con recorrido Estación de Atocha - Moncloa."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea gratuita une Puerta de Toledo con Argüelles?",
        options = listOf("001", "002", "M3", "C1"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 002 con recorrido Puerta de Toledo - Argüelles."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea Exprés Aeropuerto conecta Estación de Atocha con el Aeropuerto?",
        options = listOf("200", "203", "101", "N27"),
        correctIndex = 1,
        explanation = "La EMT identifica la 203 como el Exprés Aeropuerto entre Atocha, Cibeles y las terminales del aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es la tarifa única del Exprés Aeropuerto?",
        options = listOf("1,50 €", "3,00 €", "5,00 €", "Gratuita"),
        correctIndex = 2,
        explanation = "La página oficial del servicio Aeropuerto indica una tarifa única de 5 euros para el Exprés Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es el cambio máximo permitido al pagar el Exprés Aeropuerto?",
        options = listOf("10 €", "20 €", "50 €", "No hay límite"),
        correctIndex = 1,
        explanation = "La información oficial del servicio Aeropuerto indica un cambio máximo de 20 euros."
    ),
    LineasEMTQuestion(
        question = "¿Cómo se puede pagar el Exprés Aeropuerto?",
        options = listOf(
            "Solo en efectivo",
            "Solo con tarjeta bancaria",
            "En efectivo, con tarjeta o con dispositivo móvil",
            "Solo con abono transporte"
        ),
        correctIndex = 2,
        explanation = "La EMT indica que el Exprés Aeropuerto admite efectivo, tarjeta bancaria y dispositivo móvil."
    ),
    LineasEMTQuestion(
        question = "¿Qué horario tiene el Exprés Aeropuerto?",
        options = listOf(
            "Solo laborables de 6:00 a 23:00",
            "24 horas todos los días del año",
            "Solo fines de semana",
            "Solo servicio nocturno"
        ),
        correctIndex = 1,
        explanation = "La información oficial del Aeropuerto indica que el Exprés Aeropuerto funciona 24 horas todos los días del año."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es el tiempo estimado de Atocha a la T1 en el Exprés Aeropuerto (condiciones normales de tráfico)?",
        options = listOf("20 min", "30 min", "40 min", "55 min"),
        correctIndex = 1,
        explanation = "La EMT publica como tiempo estimado Atocha >> T1: 30 minutos."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es el tiempo estimado de Atocha a la T4 en el Exprés Aeropuerto (condiciones normales de tráfico)?",
        options = listOf("25 min", "35 min", "40 min", "60 min"),
        correctIndex = 2,
        explanation = "La EMT publica como tiempo estimado Atocha >> T4: 40 minutos."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es la frecuencia habitual diurna del Exprés Aeropuerto?",
        options = listOf("5-10 minutos", "15-20 minutos", "25-30 minutos", "35-40 minutos"),
        correctIndex = 1,
        explanation = "La EMT publica para el tramo diurno una frecuencia programada de 15 a 20 minutos."
    ),
    LineasEMTQuestion(
        question = "¿Cuál es la frecuencia habitual nocturna del Exprés Aeropuerto?",
        options = listOf("10-15 minutos", "20-25 minutos", "30 minutos", "35 minutos"),
        correctIndex = 3,
        explanation = "La EMT publica para la franja nocturna una frecuencia programada de 35 minutos."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea diurna de tarifa ordinaria une Avenida de América con el Aeropuerto?",
        options = listOf("101", "114", "200", "203"),
        correctIndex = 2,
        explanation = "En Navega por Madrid y en la información oficial del Aeropuerto, la línea 200 aparece entre Avenida de América y el Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Canillejas con Barajas?",
        options = listOf("101", "112", "115", "122"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 101 con recorrido Canillejas - Barajas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Avenida de América con Barrio Aeropuerto?",
        options = listOf("112", "114", "115", "171"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 114 con recorrido Avenida de América - Barrio Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Avenida de América con Barajas?",
        options = listOf("101", "114", "115", "151"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 115 con recorrido Avenida de América - Barajas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Avenida de América con Feria de Madrid?",
        options = listOf("73", "120", "122", "125"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 122 con recorrido Avenida de América - Feria de Madrid."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Diego de León con Feria de Madrid?",
        options = listOf("72", "73", "122", "200"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 73 con recorrido Diego de León - Feria de Madrid."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de España con Casa de Campo?",
        options = listOf("25", "33", "36", "39"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 25 con recorrido Plaza de España - Casa de Campo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Príncipe Pío con Casa de Campo?",
        options = listOf("25", "31", "33", "55"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 33 con recorrido Príncipe Pío - Casa de Campo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Embajadores con Plaza de Castilla?",
        options = listOf("14", "27", "45", "149"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 27 con recorrido Embajadores - Plaza de Castilla."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Cibeles con Las Águilas?",
        options = listOf("18", "34", "50", "118"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 34 con recorrido Cibeles - Las Águilas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Moncloa con Hospital La Paz?",
        options = listOf("83", "132", "135", "166"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 132 con recorrido Moncloa - Hospital La Paz."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Hospital Ramón y Cajal?",
        options = listOf("125", "132", "135", "166"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 135 con recorrido Plaza de Castilla - Hospital Ramón y Cajal."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Barajas con Hospital Ramón y Cajal?",
        options = listOf("125", "165", "166", "174"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 166 con recorrido Barajas - Hospital Ramón y Cajal."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Alsacia con Hospital Ramón y Cajal?",
        options = listOf("159", "165", "166", "171"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 165 con recorrido Alsacia - Hospital Ramón y Cajal."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Mar de Cristal con Valdebebas?",
        options = listOf("171", "172", "174", "BR1"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 171 con recorrido Mar de Cristal - Valdebebas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Valdebebas?",
        options = listOf("173", "174", "175", "176"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 174 con recorrido Plaza de Castilla - Valdebebas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Las Tablas Norte?",
        options = listOf("170", "174", "175", "176"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 175 con recorrido Plaza de Castilla - Las Tablas Norte."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Las Tablas Sur?",
        options = listOf("175", "176", "177", "178"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 176 con recorrido Plaza de Castilla - Las Tablas Sur."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Montecarmelo?",
        options = listOf("134", "178", "179", "N23"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 178 con recorrido Plaza de Castilla - Montecarmelo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con El Pardo?",
        options = listOf("164", "178", "179", "N31"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 179 con recorrido Plaza de Castilla - El Pardo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Callao con el Barrio del Pilar?",
        options = listOf("126", "127", "147", "149"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 147 con recorrido Callao - Barrio del Pilar."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Callao con Puente de Vallecas?",
        options = listOf("56", "57", "148", "149"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 148 con recorrido Callao - Puente de Vallecas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Callao con Los Molinos?",
        options = listOf("118", "146", "147", "155"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 146 con recorrido Callao - Los Molinos."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Mar de Cristal con Hospital Ramón y Cajal?",
        options = listOf("120", "125", "165", "166"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 125 con recorrido Mar de Cristal - Hospital Ramón y Cajal."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Plaza de Castilla con Manoteras?",
        options = listOf("7", "29", "129", "150"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea 129 con recorrido Plaza de Castilla - Manoteras."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Arroyo del Fresno con Sanchinarro?",
        options = listOf("170", "173", "175", "N24"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 170 con recorrido Arroyo del Fresno - Sanchinarro."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Sol/Sevilla con Virgen del Cortijo?",
        options = listOf("51", "52", "149", "150"),
        correctIndex = 3,
        explanation = "En Navega por Madrid figura la línea 150 con recorrido Sol/Sevilla - Virgen Cortijo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Tribunal con Plaza de Castilla?",
        options = listOf("129", "149", "150", "177"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 149 con recorrido Tribunal - Plaza de Castilla."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Moncloa con Aravaca en servicio diurno?",
        options = listOf("160", "161", "162", "N28"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea 160 con recorrido Moncloa - Aravaca."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Moncloa con El Pardo en servicio diurno?",
        options = listOf("160", "164", "179", "N31"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 164 con recorrido Moncloa - El Pardo."
    ),
    LineasEMTQuestion(
        question = "¿Qué servicio especial une Canillejas con el Estadio Metropolitano?",
        options = listOf("SE709", "SE721", "200", "N32"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura el servicio especial SE721 con recorrido Canillejas - Estadio Metropolitano."
    ),
    LineasEMTQuestion(
        question = "¿Qué microbús une Sol/Sevilla con Embajadores?",
        options = listOf("M1", "M3", "001", "002"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea M1 con recorrido Sol/Sevilla - Embajadores."
    ),
    LineasEMTQuestion(
        question = "¿Qué microbús une Puerta del Sol/Sevilla con Puerta de Toledo?",
        options = listOf("M1", "M3", "C03", "31"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea M3 con recorrido Puerta del Sol/Sevilla - Puerta de Toledo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea exprés une Cibeles con La Peseta?",
        options = listOf("E1", "E2", "E4", "118"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea E1 con recorrido Cibeles - La Peseta."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea exprés une Felipe II con Las Rosas?",
        options = listOf("E2", "E3", "38", "70"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea E2 con recorrido Felipe II - Las Rosas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea exprés une Manuel Becerra con El Cañaveral?",
        options = listOf("E3", "E4", "E5", "159"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea E5 con recorrido Manuel Becerra - El Cañaveral."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con el Aeropuerto?",
        options = listOf("N4", "N27", "N32", "203"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N27 con recorrido nocturno Cibeles - Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Barajas?",
        options = listOf("N2", "N4", "N27", "N32"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N4 con recorrido Cibeles - Barajas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Valdebebas?",
        options = listOf("N1", "N2", "N3", "N4"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N2 con recorrido Cibeles - Valdebebas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con El Cañaveral?",
        options = listOf("N6", "N7", "N8", "N10"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea N6 con recorrido Cibeles - El Cañaveral."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Feria de Madrid?",
        options = listOf("N2", "N3", "N4", "N7"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N3 con recorrido Cibeles - Feria de Madrid."
    ),
    LineasEMTQuestion(
        question = "¿Qué nueva línea nocturna de 2026 une Avenida de América con el Aeropuerto?",
        options = listOf("N4", "N20", "N27", "N32"),
        correctIndex = 3,
        explanation = "La CRTM publicó en febrero de 2026 la nueva línea N32 entre Avenida de América y el Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Qué afirma la CRTM sobre el recorrido de la N32 respecto a la línea 200?",
        options = listOf(
            "Sustituye a la línea 203 (Exprés Aeropuerto)",
            "Reproduce, en esencia, el trazado y paradas de la línea 200",
            "Solo conecta Cibeles con Barajas",
            "Es una línea interurbana del corredor A-2"
        ),
        correctIndex = 1,
        explanation = "La CRTM indica que la N32 reproducirá, en esencia, el trazado y las paradas de la línea diurna 200."
    ),
    LineasEMTQuestion(
        question = "¿A qué hora empieza a funcionar la N32 desde Avenida de América según la CRTM?",
        options = listOf("00:00", "00:10", "00:15", "00:30"),
        correctIndex = 2,
        explanation = "La CRTM indica inicio a las 00:15 desde Avenida de América."
    ),
    LineasEMTQuestion(
        question = "¿A qué hora empieza a funcionar la N32 desde la Terminal T4 según la CRTM?",
        options = listOf("00:10", "00:15", "00:30", "01:00"),
        correctIndex = 0,
        explanation = "La CRTM indica inicio a las 00:10 desde la Terminal T4."
    ),
    LineasEMTQuestion(
        question = "¿Qué intervalo publica la CRTM para la N32 de domingo a jueves y festivos?",
        options = listOf("15 minutos", "25 minutos", "35 minutos", "45 minutos"),
        correctIndex = 2,
        explanation = "La CRTM indica intervalos de 35 minutos de domingo a jueves y festivos."
    ),
    LineasEMTQuestion(
        question = "¿Qué intervalo publica la CRTM para la N32 los viernes, sábados y vísperas de festivo?",
        options = listOf("10-12 minutos", "18-20 minutos", "30-35 minutos", "45-60 minutos"),
        correctIndex = 1,
        explanation = "La CRTM indica intervalos de 18 a 20 minutos en viernes, sábados y vísperas de festivo."
    ),
    LineasEMTQuestion(
        question = "¿Qué punto de conexión se menciona explícitamente en el recorrido de la N32?",
        options = listOf(
            "Intercambiador de Plaza Elíptica",
            "Área intermodal de Canillejas",
            "Príncipe Pío",
            "Cuatro Caminos"
        ),
        correctIndex = 1,
        explanation = "La CRTM menciona el área intermodal de Canillejas como punto de conexión de la N32."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Pitis?",
        options = listOf("N20", "N21", "N22", "NC1"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea N20 con recorrido Cibeles - Pitis."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Las Tablas?",
        options = listOf("N22", "N23", "N24", "NC2"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea N24 con recorrido Cibeles - Las Tablas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con el Barrio de la Paz?",
        options = listOf("N20", "N22", "N23", "N24"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N22 con recorrido Cibeles - Barrio de la Paz."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Las Águilas?",
        options = listOf("N17", "N18", "N19", "N26"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N18 con recorrido Cibeles - Las Águilas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Cibeles con Hospital 12 de Octubre?",
        options = listOf("N11", "N13", "N15", "N17"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea N15 con recorrido Cibeles - Hospital 12 de Octubre."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Moncloa con El Pardo?",
        options = listOf("N28", "N31", "164", "179"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea N31 con recorrido Moncloa - El Pardo."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna une Moncloa con Aravaca?",
        options = listOf("N28", "N31", "160", "161"),
        correctIndex = 0,
        explanation = "En Navega por Madrid figura la línea N28 con recorrido Moncloa - Aravaca."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna sale de Alonso Martínez hacia Villa de Vallecas?",
        options = listOf("N9", "N10", "N25", "N27"),
        correctIndex = 2,
        explanation = "En Navega por Madrid figura la línea N25 con recorrido Alonso Martínez - Villa de Vallecas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea nocturna sale de Alonso Martínez hacia Aluche?",
        options = listOf("N18", "N20", "N25", "N26"),
        correctIndex = 3,
        explanation = "En Navega por Madrid figura la línea N26 con recorrido Alonso Martínez - Aluche."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Canillejas con Barajas además de la 101?",
        options = listOf("115", "151", "200", "N32"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura también la línea 151 con recorrido Canillejas - Barajas."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea une Mar de Cristal con Barrio Aeropuerto?",
        options = listOf("101", "112", "114", "171"),
        correctIndex = 1,
        explanation = "En Navega por Madrid figura la línea 112 con recorrido Mar de Cristal - Barrio Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "¿Qué línea diurna desde Avenida de América llega a las terminales T1, T2, T3 y T4?",
        options = listOf("101", "114", "115", "200"),
        correctIndex = 3,
        explanation = "La información oficial del Aeropuerto indica que la línea 200 conecta Avenida de América con T1, T2, T3 y T4."
    ),
    LineasEMTQuestion(
        question = "¿Qué parada urbana sí forma parte del Exprés Aeropuerto?",
        options = listOf("Plaza de Cibeles", "Canillejas", "Avenida de América", "Mar de Cristal"),
        correctIndex = 0,
        explanation = "La EMT indica que el Exprés Aeropuerto tiene parada urbana en Atocha y Cibeles antes de ir al aeropuerto."
    )
)

/**
 * Sorts facts with all-numeric labels first, by numeric value, and the rest after them in plain
 * string order. The third key breaks ties such as 001 and 1, which both parse to 1, putting 001
 * first. All non-numeric labels share 0 as their second key, so string order alone ranks them:
 * C03, C1, C2, E1 … N1, N10 … N19, N2, N20 … N9, NC1, NC2, SE721. Each item joins the endpoints
 * with an en dash, unlike the hyphen formatPair uses in questions. A line can appear twice when a
 * seed spells an endpoint differently, as 25 does.
 */
internal fun buildLineasEMTMemorizarItems(): List<LineaMemorizarItem> =
    currentLineasEMTRouteFacts()
        .sortedWith(
            compareBy<RouteFact>(
                { it.line.toIntOrNull() == null },
                { it.line.toIntOrNull() ?: 0 },
                { it.line }
            )
        )
        .map { LineaMemorizarItem(it.line.toMemorizarLabel(), "${it.a} – ${it.b}") }

// Navega facts plus those extracted from the seed questions, without duplicate routes.
private fun currentLineasEMTRouteFacts(): List<RouteFact> =
    (navegaRouteFacts + extractRouteFacts(seedLineasEMTQuestions))
        .distinctBy { normalizeFact(it.line, it.a, it.b) }

/**
 * Only labels made entirely of digits get the Línea prefix, so 001 becomes Línea 001 while N27, C1
 * or SE721 stay as they are.
 */
private fun String.toMemorizarLabel(): String =
    if (all { it.isDigit() }) "Línea $this" else this

/**
 * The calls below run in priority order for duplicate prompts. The size rules at the end, a top-up
 * below 500 and a cut above 650, apply to the accepted list, not to what each source produced.
 */
internal fun buildLineasEMTQuestionBank(): List<LineasEMTQuestion> {
    // Holds the exact prompt texts already accepted. The question text alone is the duplicate key,
    // so a prompt shared by many facts, like the fixed Selecciona la afirmación correcta:, enters
    // once, and every later question with that prompt is dropped whatever its options.
    val seenPrompts = LinkedHashSet<String>()
    // 900 is only an initial capacity; the list grows past it if needed and is cut to 650 at the
    // end.
    val questions = ArrayList<LineasEMTQuestion>(900)

    // Every source goes through this gate. It silently rejects null (rotate returns null when it
    // cannot form four distinct options that contain the answer), any option count other than
    // four, an index outside 0..3, and a blank prompt or option.
    fun add(question: LineasEMTQuestion?) {
        if (question == null) return
        if (question.options.size != 4) return
        if (question.correctIndex !in 0..3) return
        if (question.question.isBlank()) return
        if (question.options.any { it.isBlank() }) return
        // LinkedHashSet.add returns false for a prompt that is already present, so the first
        // question with a given prompt is kept and later ones are discarded.
        if (seenPrompts.add(question.question)) {
            questions += question
        }
    }

    seedLineasEMTQuestions.forEach(::add)

    // This list is recomputed here rather than shared with the memorising list. Navega facts come
    // first and distinctBy keeps the first occurrence, so a seed-derived fact survives only when
    // its line and endpoint pair, in either order, differ from every Navega fact. Examples are 25
    // with Plaza de España, and SE721.
    val facts = currentLineasEMTRouteFacts()
    // Maps each fact to its position by value. Equal facts share a normalized key and were already
    // removed by distinctBy, so no entry is overwritten.
    val factIndex = facts.withIndex().associate { it.value to it.index }
    // Order-independent keys of every real route. buildStatements uses them to reject a supposedly
    // false statement that is actually true, including one that only swaps the endpoints.
    val factKeySet = facts.map { normalizeFact(it.line, it.a, it.b) }.toHashSet()
    // Every endpoint name once, in first-seen order. The endpoint distractors in steps 3 and 3b
    // index into this list, not into facts, so idx + 5 and idx + 7 are positions in a different,
    // shorter list.
    val endpoints = facts.flatMap { listOf(it.a, it.b) }.distinct()

    // For each endpoint, lists the distinct lines that start or end there, in fact order. For
    // example, Rejas maps only to 88, while Canillejas maps to 88, 101, 140, 151 and SE721. A
    // circular fact whose endpoints are equal writes the same key twice, and distinct keeps its
    // line once.
    val endpointsToLines = buildMap<String, List<String>> {
        for (fact in facts) {
            put(fact.a, ((get(fact.a) ?: emptyList()) + fact.line).distinct())
            put(fact.b, ((get(fact.b) ?: emptyList()) + fact.line).distinct())
        }
    }

    // Each fact offers up to seven candidates: steps 1 to 6 plus 3b. idx is both the fact's
    // position and the base offset for its wrong answers, so neighbouring facts supply most
    // distractors and the result depends on the order of navegaRouteFacts.
    facts.forEachIndexed { idx, fact ->
        val pair = formatPair(fact.a, fact.b)

        // 1) Line -> endpoints
        val wrongPairs = pickDistinct(facts, idx + 1, 3) { it != fact }
            .map { other -> formatPair(other.a, other.b) }
        // The wrong answers are the endpoint pairs of the next three facts, wrapping at the end.
        // If one of them formats to the same pair text, because it has the same endpoints under
        // another line, rotate finds fewer than four distinct options and returns null. For a
        // label that occurs twice, like 25, the second fact's question is dropped for its
        // identical prompt.
        add(
            rotate(
                prompt = "La línea ${fact.line} une:",
                options = listOf(pair) + wrongPairs,
                correct = pair,
                rotationSeed = "pair:${fact.line}"
            ) { opts, correctIndex ->
                LineasEMTQuestion(
                    question = "La línea ${fact.line} une:",
                    options = opts,
                    correctIndex = correctIndex,
                    explanation = "Según Navega por Madrid, la línea ${fact.line} tiene cabeceras ${fact.a} y ${fact.b}."
                )
            }
        )

        // 2) Endpoints -> line
        val wrongLines = (listOf(fact.line) + pickDistinct(facts, idx + 3, 3) { it.line != fact.line }
            .map { it.line }
            .distinct()
            .take(4))
        // wrongLines holds the correct line followed by the lines of three distinct facts,
        // starting three places ahead, whose label differs. The .map, .distinct and .take calls
        // bind to the picked list before the + runs. When two picked facts share a label, distinct
        // leaves only two, the size test fails and step 2 is skipped for this fact.
        if (wrongLines.size == 4) {
            add(
                rotate(
                    prompt = "¿Qué línea corresponde al recorrido ${pair}?",
                    options = wrongLines,
                    correct = fact.line,
                    rotationSeed = "lineForPair:${fact.line}"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "¿Qué línea corresponde al recorrido $pair?",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "Según Navega por Madrid, el recorrido $pair corresponde a la línea ${fact.line}."
                    )
                }
            )
        }

        // 3) Line -> endpoint
        val endpointOptions = listOf(fact.a) + pickDistinct(endpoints, idx + 5, 3) { it != fact.a && it != fact.b }
        // The answer is always endpoint a. The three distractors come from the global endpoint
        // list with both of this fact's endpoints excluded, so neither can appear as a wrong
        // answer. The size test covers a list with fewer than three other endpoints.
        if (endpointOptions.size == 4) {
            add(
                rotate(
                    prompt = "¿Cuál de estas es una cabecera de la línea ${fact.line}?",
                    options = endpointOptions,
                    correct = fact.a,
                    rotationSeed = "headA:${fact.line}"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "¿Cuál de estas es una cabecera de la línea ${fact.line}?",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "Según Navega por Madrid, la línea ${fact.line} tiene cabeceras ${fact.a} y ${fact.b}."
                    )
                }
            )
        }

        // 3b) Same line, the other endpoint
        val otherEndpointOptions = listOf(fact.b) + pickDistinct(endpoints, idx + 7, 3) { it != fact.a && it != fact.b }
        // Same scheme with b as the answer and a named in the prompt. The distractors start at idx
        // + 7 instead of idx + 5, so they come from other positions than step 3's.
        if (otherEndpointOptions.size == 4) {
            add(
                rotate(
                    prompt = "Si una cabecera de la línea ${fact.line} es \"${fact.a}\", la otra es:",
                    options = otherEndpointOptions,
                    correct = fact.b,
                    rotationSeed = "otherHead:${fact.line}"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "Si una cabecera de la línea ${fact.line} es \"${fact.a}\", la otra es:",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "Según Navega por Madrid, la línea ${fact.line} une ${fact.a} con ${fact.b}."
                    )
                }
            )
        }

        // 4) Statements (one true, three false)
        val statements = buildStatements(
            fact = fact,
            facts = facts,
            idx = idx,
            normalizedFacts = factKeySet
        )
        // buildStatements returns the true statement first and then three false ones, or an empty
        // list. Every fact uses the same prompt here, so the seenPrompts gate admits only the
        // first statement question accepted from this step. The explanation repeats the correct
        // statement, read back through correctIndex after the rotation.
        if (statements.size == 4) {
            add(
                rotate(
                    prompt = "Selecciona la afirmación correcta:",
                    options = statements,
                    correct = statements.first(),
                    rotationSeed = "stmt:${fact.line}"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "Selecciona la afirmación correcta:",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = opts[correctIndex]
                    )
                }
            )
        }

        // 5) Classification of line type by name
        val lineType = classifyLineType(fact.line)
        // These labels must match classifyLineType's return values character for character,
        // because rotate returns null when correct is not among the options.
        val lineTypeOptions = listOf(
            "Diurna",
            "Nocturna (Búho)",
            "Circular",
            "Servicio especial / Cero / Exprés"
        )
        // No size check is needed because the four labels are fixed and distinct. Only a repeated
        // line label makes add drop this question, for its repeated prompt.
        add(
            rotate(
                prompt = "¿Qué tipo de línea es ${fact.line}?",
                options = lineTypeOptions,
                correct = lineType,
                rotationSeed = "type:${fact.line}"
            ) { opts, correctIndex ->
                LineasEMTQuestion(
                    question = "¿Qué tipo de línea es ${fact.line}?",
                    options = opts,
                    correctIndex = correctIndex,
                    explanation = "La clasificación se deduce por la nomenclatura: N (nocturna), C (circular), SE/001/002/E (especial/exprés/gratuita) o número (diurna)."
                )
            }
        )

        // 6) Endpoint tied to a single line
        val uniqueEndpoint = pickEndpointWithUniqueLine(endpointsToLines, factIndex, idx) ?: return@forEachIndexed
        // The endpoint is chosen by idx alone from all single-line endpoints, independent of this
        // fact's route. The elvis return ends only this fact's iteration when no such endpoint
        // exists; this is the last step, so nothing else is skipped.
        val uniqueLine = endpointsToLines.getValue(uniqueEndpoint).single()
        // single() finds exactly one element because the endpoint was chosen for having one line.
        // The distractors are lines of three distinct facts, eleven places ahead, whose label
        // differs from the answer. A repeated label among them shrinks the list after distinct.
        val uniqueWrongLines = pickDistinct(facts, idx + 11, 3) { it.line != uniqueLine }
            .map { it.line }
            .distinct()
        val lineChoices = (listOf(uniqueLine) + uniqueWrongLines).take(4)
        // Once idx passes the number of single-line endpoints, the choice wraps around and the
        // same endpoint and prompt come back. add then drops the repeat, so this step yields at
        // most one question per single-line endpoint.
        if (lineChoices.size == 4) {
            add(
                rotate(
                    prompt = "Según Navega por Madrid, ¿qué línea tiene cabecera en $uniqueEndpoint?",
                    options = lineChoices,
                    correct = uniqueLine,
                    rotationSeed = "endpointUnique:$uniqueEndpoint"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "Según Navega por Madrid, ¿qué línea tiene cabecera en $uniqueEndpoint?",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "En Navega por Madrid, $uniqueEndpoint aparece como cabecera de la línea $uniqueLine dentro del conjunto de recorridos usados en este banco."
                    )
                }
            )
        }
    }

    // Fixed fare and timetable questions, added after all generated ones, so one whose prompt
    // matches an earlier accepted prompt is dropped. They count toward the 500 threshold checked
    // next.
    extraTarifasAndHorariosQuestions().forEach(::add)

    // Top-up if we still need to reach 500
    if (questions.size < 500) {
        // needed comes from the accepted count, but the fillers then pass the same gate. Any
        // filler that repeats an accepted prompt is discarded, such as variant C's fixed statement
        // prompt once step 4 has had a question accepted, so the bank can end below 500.
        generateFillers(facts, needed = (500 - questions.size)).forEach(::add)
    }

    // Keeps the first 650 in insertion order: seeds, then per-fact questions in fact order, then
    // the extras. Any cut falls on the tail, so the fare and timetable extras go first.
    return if (questions.size > 650) questions.take(650) else questions
}

/**
 * Turns seed prompts of the form … une X con Y? into facts. X runs from after the first une to the
 * last con, Y runs from there to the last question mark, and the line is the option at
 * correctIndex. Prompts without these markers, such as fares, times or … sale de … hacia …?, yield
 * null and are skipped.
 */
private fun extractRouteFacts(seed: List<LineasEMTQuestion>): List<RouteFact> {
    // The trailing distinctBy removes seeds that describe the same route twice, before the merge
    // with the Navega facts.
    return seed.mapNotNull { q ->
        // Shape: "¿Qué línea une X con Y?"
        val text = q.question
        val uneIndex = text.indexOf(" une ")
        val conIndex = text.lastIndexOf(" con ")
        val endIndex = text.lastIndexOf('?')
        // All three markers must be present, with con after une. Taking the last con keeps an X
        // that itself contains con in one piece.
        if (uneIndex < 0 || conIndex < 0 || endIndex < 0 || conIndex <= uneIndex) return@mapNotNull null
        // removeSurrounding strips double quotes only when both ends have one; otherwise the text
        // is unchanged.
        val a = text.substring(uneIndex + " une ".length, conIndex).trim().removeSurrounding("\"")
        // The qualifiers that some seeds add after the second endpoint ("en servicio diurno",
        // "además de la 101") and a leading article ("el Aeropuerto") are not part of its name.
        val b = text.substring(conIndex + " con ".length, endIndex).trim().removeSurrounding("\"")
            .substringBefore(" en servicio ").substringBefore(" además de ").removePrefix("el ")
        if (a.isBlank() || b.isBlank()) return@mapNotNull null
        // getOrNull and orEmpty turn an out-of-range correctIndex into a blank line, which the
        // next check rejects instead of throwing.
        val line = q.options.getOrNull(q.correctIndex)?.trim().orEmpty()
        if (line.isBlank()) return@mapNotNull null
        // For ¿Qué línea une Moncloa con Aravaca en servicio diurno?, a is Moncloa and b is cut to
        // Aravaca, and the option at index 0 gives 160. The result matches a Navega fact and is
        // removed again by the merge in currentLineasEMTRouteFacts.
        RouteFact(line = line, a = a, b = b)
    }.distinctBy { normalizeFact(it.line, it.a, it.b) }
}

/**
 * Builds a key that ignores endpoint order but not the line. The endpoints are ordered by String
 * comparison, which goes by UTF-16 code unit so accented capitals sort after Z, then joined with a
 * bar. normalizeFact with 001, Moncloa, Estación de Atocha and with the endpoints reversed both
 * give 001|Estación de Atocha|Moncloa.
 */
private fun normalizeFact(line: String, a: String, b: String): String {
    val (x, y) = if (a <= b) a to b else b to a
    return "$line|$x|$y"
}

/**
 * Hyphen-joined pair used as option and prompt text. Equal endpoint pairs produce equal text,
 * which lets rotate detect duplicate options in step 1.
 */
private fun formatPair(a: String, b: String): String = "$a - $b"

/**
 * Overload that accepts every item; only the cyclic walk and the rule against repeats apply.
 */
private fun <T> pickDistinct(list: List<T>, startIndex: Int, count: Int): List<T> =
    pickDistinct(list, startIndex, count) { true }

/**
 * Walks the list cyclically from startIndex, keeping items that pass the predicate and are not
 * already kept (compared with equals). It stops when count items are found or after 3 × size
 * positions. It returns fewer than count, possibly none, when too few items qualify, and every
 * caller checks the size. Example: a list of 5, startIndex 7, count 3 and an always-true predicate
 * give positions 2, 3 and 4.
 */
private fun <T> pickDistinct(
    list: List<T>,
    startIndex: Int,
    count: Int,
    predicate: (T) -> Boolean
): List<T> {
    // Returns at once for an empty list or a non-positive count, which also avoids a modulo by
    // zero below.
    if (list.isEmpty() || count <= 0) return emptyList()
    val out = ArrayList<T>(count)
    var i = startIndex
    var guard = 0
    // The guard ends the loop when fewer than count items qualify. One pass already visits every
    // position, so the later passes only repeat rejections.
    while (out.size < count && guard < list.size * 3) {
        // The double modulo keeps the index in 0 until size even for a negative i. With size 5 and
        // i = -2: -2 % 5 is -2, plus 5 is 3, and 3 % 5 is 3.
        val item = list[(i % list.size + list.size) % list.size]
        // item !in out is a linear scan over at most count items. It also refuses an equal value
        // found at a different position.
        if (predicate(item) && item !in out) out += item
        i++
        guard++
    }
    return out
}

/**
 * Deduplicates the options and requires exactly four with the answer among them. It then shifts
 * them left by 0 to 3 places, an amount derived from rotationSeed, and passes the shifted list and
 * the answer's new index to build. String.hashCode is fixed by the Java specification, so a given
 * seed always gives the same shift.
 */
private fun rotate(
    prompt: String,
    options: List<String>,
    correct: String,
    rotationSeed: String,
    build: (List<String>, Int) -> LineasEMTQuestion
): LineasEMTQuestion? {
    // distinct keeps first occurrences, so an answer placed first stays first before the shift. A
    // duplicated distractor lowers the count and turns the whole question into null rather than a
    // three-option one.
    val uniqueOptions = options.distinct()
    if (uniqueOptions.size != 4) return null
    if (correct !in uniqueOptions) return null
    // Masking with 0x7fffffff clears the sign bit, so the remainder is 0..3 even when the hash is
    // negative.
    val rotation = (rotationSeed.hashCode() and 0x7fffffff) % 4
    // Element idx takes the option rotation places further along. With rotation 1 and [answer, w1,
    // w2, w3] the result is [w1, w2, w3, answer] and correctIndex is 3; with rotation 0 the order
    // stays as given.
    val rotated = List(4) { idx -> uniqueOptions[(idx + rotation) % 4] }
    // indexOf finds exactly one match because the options are distinct and contain correct, as
    // checked above.
    val correctIndex = rotated.indexOf(correct)
    return build(rotated, correctIndex)
}

/**
 * Builds one true statement about fact and three false ones, returned true-first for rotate. A
 * candidate counts as false only when its line and endpoint pair, in either order, is not a real
 * route in normalizedFacts. Fixed candidates come from the three following facts; after them, a
 * scan pairs later facts' lines and first endpoints with this fact's b. Returns an empty list when
 * three false statements cannot be found.
 */
private fun buildStatements(
    fact: RouteFact,
    facts: List<RouteFact>,
    idx: Int,
    normalizedFacts: Set<String>
): List<String> {
    // The exact wording matters: tryAddWrong compares candidate text against this string to refuse
    // duplicates.
    val correct = "La línea ${fact.line} une ${fact.a} con ${fact.b}."

    val wrong = ArrayList<String>(3)

    // Rejects a statement that is true because its key is a real route, that equals the correct
    // text, or that is already listed. Candidates are tried in a fixed order, so the earliest ones
    // fill the three slots.
    fun tryAddWrong(line: String, a: String, b: String) {
        val normalized = normalizeFact(line, a, b)
        if (normalized in normalizedFacts) return
        val statement = "La línea $line une $a con $b."
        if (statement != correct && statement !in wrong) wrong += statement
    }

    val other1 = facts.getOrNull((idx + 1) % facts.size)
    val other2 = facts.getOrNull((idx + 2) % facts.size)
    val other3 = facts.getOrNull((idx + 3) % facts.size)

    // Candidates that are likely wrong: reuse endpoints but swap them.
    other1?.let { tryAddWrong(fact.line, it.a, it.b) }
    // These two candidates keep this fact's endpoints under another line's label, in both orders.
    // The key sorts the endpoints, so their order only changes the wording.
    other2?.let { tryAddWrong(it.line, fact.a, fact.b) }
    other3?.let { tryAddWrong(it.line, fact.b, fact.a) }

    // If still not enough (small dataset) or collisions pushed it down, expand deterministically.
    var scan = 0
    // Fallback scan starting at idx + 4 that visits each fact at most once. Each candidate takes
    // another fact's line and its a together with this fact's b. When the wrap reaches this fact
    // itself, the candidate is the true route, and the key check rejects it.
    while (wrong.size < 3 && scan < facts.size) {
        val other = facts[(idx + 4 + scan) % facts.size]
        tryAddWrong(other.line, other.a, fact.b)
        scan++
    }

    // Fewer than three false statements yields an empty list, which step 4 treats as no question.
    return if (wrong.size == 3) listOf(correct) + wrong else emptyList()
}

/**
 * Classifies by label prefix in a fixed order. 001, 002 and labels starting with SE or E count as
 * special first, then N means night, then C means circular. Labels made only of digits are
 * daytime, and anything else falls back to special. The order decides cases like NC1 (night,
 * because N is tested before C), E1 (special) and M1 (special by the fallback); C03 is Circular.
 */
private fun classifyLineType(line: String): String {
    if (line == "001" || line == "002" || line.startsWith("SE") || line.startsWith("E")) return "Servicio especial / Cero / Exprés"
    if (line.startsWith("N")) return "Nocturna (Búho)"
    if (line.startsWith("C")) return "Circular"
    // The digit test makes 1 and 203 daytime. 001 and 002 are also all digits, but the first check
    // has already taken them.
    return if (line.all { it.isDigit() }) "Diurna" else "Servicio especial / Cero / Exprés"
}

/**
 * Lists the endpoints that belong to exactly one line and sorts them by natural String order, so
 * the choice does not depend on map order. It returns the one at idx modulo the list size, or null
 * when there is none. With n such endpoints, the facts at idx and idx + n get the same endpoint.
 */
private fun pickEndpointWithUniqueLine(
    endpointsToLines: Map<String, List<String>>,
    factIndex: Map<RouteFact, Int>,
    idx: Int
): String? {
    val unique = endpointsToLines.entries.asSequence()
        .filter { it.value.size == 1 }
        .map { it.key }
        // deterministic ordering
        .sorted()
        .toList()
    if (unique.isEmpty()) return null
    // idx is non-negative here, so the double modulo gives the same result as a single one.
    return unique[(idx % unique.size + unique.size) % unique.size]
}

/**
 * Hand-written fare, frequency, travel-time, connection and N32 questions. Each has four options
 * and an explicit correctIndex, which add re-checks. Their order here sets their order in the
 * bank, so the last ones are the first to go if the 650 cap applies.
 */
private fun extraTarifasAndHorariosQuestions(): List<LineasEMTQuestion> = listOf(
    LineasEMTQuestion(
        question = "En el Exprés Aeropuerto, ¿cuál de estas afirmaciones sobre el pago es correcta?",
        options = listOf(
            "Se puede pagar en efectivo, con tarjeta bancaria o con dispositivo móvil",
            "Solo se puede pagar con abono transporte",
            "Solo se puede pagar con tarjeta bancaria",
            "Solo se puede pagar en efectivo y no se da cambio"
        ),
        correctIndex = 0,
        explanation = "La EMT indica que se puede pagar en efectivo al conductor, con tarjeta bancaria o con dispositivo móvil."
    ),
    LineasEMTQuestion(
        question = "En el Exprés Aeropuerto, ¿cuál es el cambio máximo que indica la EMT?",
        options = listOf("10 €", "20 €", "30 €", "No se da cambio"),
        correctIndex = 1,
        explanation = "La EMT indica un cambio máximo de 20 euros."
    ),
    LineasEMTQuestion(
        question = "En el Exprés Aeropuerto, ¿qué precio corresponde a la tarifa única?",
        options = listOf("2,00 €", "3,00 €", "5,00 €", "6,00 €"),
        correctIndex = 2,
        explanation = "La EMT indica una tarifa única de 5 euros."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿cuál es el precio del Exprés Aeropuerto en Plaza de Cibeles?",
        options = listOf("1,50 €", "2,00 €", "5,00 €", "Depende de la zona tarifaria"),
        correctIndex = 2,
        explanation = "La EMT mantiene tarifa única de 5 euros en Atocha, Cibeles y Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "En el Exprés Aeropuerto, ¿qué intervalos se publican en condiciones normales de tráfico?",
        options = listOf(
            "De 06:00 a 23:30: 15-20 min; de 23:30 a 06:00: 35 min",
            "De 06:00 a 23:30: 35 min; de 23:30 a 06:00: 15-20 min",
            "Siempre 10-12 min",
            "Siempre 30-35 min"
        ),
        correctIndex = 0,
        explanation = "La EMT publica 15-20 minutos de 06:00 a 23:30 y 35 minutos de 23:30 a 06:00."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿en qué franja horaria el Exprés Aeropuerto pasa cada 35 minutos (aprox.)?",
        options = listOf("06:00-23:30", "23:30-06:00", "09:00-18:00", "00:00-24:00"),
        correctIndex = 1,
        explanation = "La EMT publica 35 minutos de 23:30 a 06:00."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿en qué franja horaria el Exprés Aeropuerto pasa cada 15-20 minutos (aprox.)?",
        options = listOf("06:00-23:30", "23:30-06:00", "00:00-05:40", "Solo fines de semana"),
        correctIndex = 0,
        explanation = "La EMT publica 15-20 minutos de 06:00 a 23:30."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿cuál es el tiempo estimado Atocha → T2 en el Exprés Aeropuerto?",
        options = listOf("25 min", "30 min", "35 min", "45 min"),
        correctIndex = 2,
        explanation = "La EMT publica como tiempo estimado Atocha >> T2: 35 minutos."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué tiempo estimado indica Atocha → T1 en el Exprés Aeropuerto?",
        options = listOf("25 min", "30 min", "35 min", "40 min"),
        correctIndex = 1,
        explanation = "La EMT publica como tiempo estimado Atocha >> T1: 30 minutos."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué tiempo estimado indica Atocha → T4 en el Exprés Aeropuerto?",
        options = listOf("30 min", "35 min", "40 min", "45 min"),
        correctIndex = 2,
        explanation = "La EMT publica como tiempo estimado Atocha >> T4: 40 minutos."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué paradas urbanas se indican para el Exprés Aeropuerto antes de las terminales?",
        options = listOf(
            "Intercambiador de Atocha y Plaza de Cibeles",
            "Avenida de América y Mar de Cristal",
            "Plaza Elíptica y Moncloa",
            "Chamartín y Plaza de Castilla"
        ),
        correctIndex = 0,
        explanation = "La EMT indica parada en el Intercambiador de Atocha y en Plaza de Cibeles."
    ),
    LineasEMTQuestion(
        question = "En la parada de Atocha del Exprés Aeropuerto, ¿qué línea de Metro indica la EMT como correspondencia?",
        options = listOf("L1", "L2", "L5", "L10"),
        correctIndex = 0,
        explanation = "La EMT indica Metro L1 en el Intercambiador de Atocha."
    ),
    LineasEMTQuestion(
        question = "En la parada de Plaza de Cibeles del Exprés Aeropuerto, ¿qué línea de Metro indica la EMT como correspondencia?",
        options = listOf("L1", "L2", "L4", "L6"),
        correctIndex = 1,
        explanation = "La EMT indica Metro L2 en Plaza de Cibeles."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué terminales del aeropuerto atiende el Exprés Aeropuerto?",
        options = listOf("T1, T2 y T4", "T1, T2, T3 y T4", "Solo T4", "T2, T3 y T4"),
        correctIndex = 0,
        explanation = "La EMT indica paradas en Aeropuerto T1, T2 y T4 para el Exprés Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué precio se indica para la línea 200 (Avenida de América – Aeropuerto)?",
        options = listOf("1,50 €", "2,50 €", "5,00 €", "Gratuita"),
        correctIndex = 0,
        explanation = "La EMT indica 1,50 € para la conexión urbana (tarifa ordinaria) en la sección Avenida de América – Aeropuerto."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué precio se indica para la conexión Canillejas – Barajas (líneas 101/151)?",
        options = listOf("1,50 €", "3,00 €", "5,00 €", "Depende del conductor"),
        correctIndex = 0,
        explanation = "La EMT indica 1,50 € para la conexión Canillejas – Barajas."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué línea de Metro conecta en Canillejas con la conexión al aeropuerto?",
        options = listOf("L1", "L2", "L5", "L7"),
        correctIndex = 2,
        explanation = "La EMT indica correspondencia con Metro L5 en Canillejas."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué líneas de Metro indica como correspondencia en Avenida de América (conexión al aeropuerto)?",
        options = listOf("L4-L6-L7-L9", "L1-L2-L3-L5", "L5-L6-L10-L12", "L2-L4-L8-L11"),
        correctIndex = 0,
        explanation = "La EMT indica Metro L4, L6, L7 y L9 en el intercambiador de Avenida de América."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué buses se indican en Atocha como conexiones con el Exprés Aeropuerto?",
        options = listOf("14, 19, 26, 32, C1 y C2", "27, 40, 43 y 120", "N27, N32 y 203", "E1, E2 y E5"),
        correctIndex = 0,
        explanation = "La EMT lista 14, 19, 26, 32, C1 y C2 como buses de conexión en Atocha."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué buses se indican en Canillejas como conexiones con la línea al aeropuerto?",
        options = listOf("77, 114, 115 y 140", "12, C1 y C2", "14, 19 y 26", "150, 149 y 147"),
        correctIndex = 0,
        explanation = "La EMT lista 77, 114, 115 y 140 como buses de conexión en Canillejas."
    ),
    LineasEMTQuestion(
        question = "Según la EMT, ¿qué buses se indican en Avenida de América como conexiones hacia el aeropuerto?",
        options = listOf("12, C1 y C2", "77, 114 y 115", "14, 19 y 26", "N24, N25 y N26"),
        correctIndex = 0,
        explanation = "La EMT lista 12, C1 y C2 como buses de conexión en Avenida de América."
    ),
    LineasEMTQuestion(
        question = "Según la CRTM, ¿hasta qué hora opera la N32 aproximadamente (según el día)?",
        options = listOf("Hasta las 03:00", "Hasta las 04:00", "Hasta las 05:30-05:50", "Hasta las 07:00"),
        correctIndex = 2,
        explanation = "La CRTM indica servicio continuado hasta las 05:30 o 05:50, según el día."
    ),
    LineasEMTQuestion(
        question = "Según la CRTM, ¿qué describe mejor la relación entre N32 y la línea 200?",
        options = listOf(
            "N32 reproduce, en esencia, el trazado y paradas de la 200",
            "N32 sustituye a la 203 en horario diurno",
            "N32 solo funciona entre Cibeles y Barajas",
            "N32 es una línea circular nocturna"
        ),
        correctIndex = 0,
        explanation = "La CRTM indica que la N32 reproducirá, en esencia, el trazado y las paradas de la línea 200."
    ),
    LineasEMTQuestion(
        question = "Según la CRTM, ¿qué intervalo se publica para la N32 de domingo a jueves y festivos?",
        options = listOf("15 min", "18-20 min", "35 min", "50 min"),
        correctIndex = 2,
        explanation = "La CRTM indica intervalos de 35 minutos de domingo a jueves y festivos."
    ),
    LineasEMTQuestion(
        question = "Según la CRTM, ¿qué intervalo se publica para la N32 en viernes, sábado y víspera de festivo?",
        options = listOf("10-12 min", "18-20 min", "35 min", "45-60 min"),
        correctIndex = 1,
        explanation = "La CRTM indica intervalos de 18 a 20 minutos en viernes, sábados y vísperas de festivo."
    )
)

/**
 * Produces up to needed questions by cycling through facts for at most 20 passes, trying three
 * variants per step. Offsets and rotation seeds include the step counter i, so a later pass over
 * the same fact picks other distractors and another layout. The prompts do not include i, so a
 * fact's prompts repeat on every pass. out counts them all, and the bank's add gate drops the
 * repeats afterwards.
 */
private fun generateFillers(facts: List<RouteFact>, needed: Int): List<LineasEMTQuestion> {
    // This guard also prevents a modulo by zero in facts[i % facts.size].
    if (facts.isEmpty() || needed <= 0) return emptyList()
    // Real route keys, which only variant C consults.
    val existing = facts.map { normalizeFact(it.line, it.a, it.b) }.toHashSet()
    val out = ArrayList<LineasEMTQuestion>(needed)

    // Endpoint pool seeded from facts
    val endpoints = facts.flatMap { listOf(it.a, it.b) }.distinct()

    // i counts steps, not questions. A step can add up to three questions, so the loop can
    // overshoot needed by two, and the result is trimmed at the end.
    var i = 0
    // The cap of 20 passes over facts stops the loop when the variants keep failing, for instance
    // when the data has too few facts or endpoints for four distinct options.
    while (out.size < needed && i < facts.size * 20) {
        val fact = facts[i % facts.size]

        // Variant A: line -> one of its endpoints
        run {
            val a = fact.a
            val b = fact.b
            val ln = fact.line
            // The distractor endpoints start 13 positions after i in the endpoint list and exclude
            // both of this fact's endpoints.
            val wrong = pickDistinct(endpoints, i + 13, 3) { it != a && it != b }
            // Unlike step 3 of the bank, the answer here is endpoint b. take(4) has no effect
            // because pickDistinct returns at most three.
            val options = (listOf(b) + wrong).take(4)
            if (options.size == 4) {
                // A null from rotate is skipped by ?.let, so only built questions enter out.
                rotate(
                    prompt = "Para la línea $ln, ¿cuál de estas opciones es una cabecera correcta?",
                    options = options,
                    correct = b,
                    rotationSeed = "fillerHead:$ln:$i"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "Para la línea $ln, ¿cuál de estas opciones es una cabecera correcta?",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "Según Navega por Madrid, la línea $ln tiene cabeceras ${fact.a} y ${fact.b}."
                    )
                }?.let { out += it }
            }
        }

        // Variant B: endpoints -> line
        run {
            val ln = fact.line
            // The wrong lines come from three distinct facts 17 places ahead whose label differs.
            // distinct leaves fewer than three when two of them share a label, and the size check
            // then skips variant B for this step.
            val wrong = pickDistinct(facts, i + 17, 3) { it.line != ln }
                .map { it.line }
                .distinct()
            val options = (listOf(ln) + wrong).take(4)
            if (options.size == 4) {
                rotate(
                    prompt = "¿Qué línea une ${fact.a} con ${fact.b}?",
                    options = options,
                    correct = ln,
                    rotationSeed = "fillerLine:$ln:$i"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "¿Qué línea une ${fact.a} con ${fact.b}?",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = "Según Navega por Madrid, la línea $ln une ${fact.a} con ${fact.b}."
                    )
                }?.let { out += it }
            }
        }

        // Variant C: statement set, rotated
        run {
            // Takes three other facts, starting 19 ahead, as sources for the false statements.
            val wrongFacts = pickDistinct(facts, i + 19, 3) { it != fact }
            val correct = "La línea ${fact.line} une ${fact.a} con ${fact.b}."
            // Each false statement keeps this fact's endpoints under the other fact's line. If
            // that combination is a real route, it uses this fact's line with the other fact's
            // endpoints instead.
            val statements = listOf(correct) + wrongFacts.map {
                val candidateKey = normalizeFact(it.line, fact.a, fact.b)
                if (candidateKey !in existing) {
                    "La línea ${it.line} une ${fact.a} con ${fact.b}."
                } else {
                    // fallback: same line with the other fact's endpoints
                    "La línea ${fact.line} une ${it.a} con ${it.b}."
                }
            }
            // Ensure exactly 4 distinct options
            val normalized = statements.distinct()
            // A collision between two candidates, or a candidate equal to the correct text, means
            // this step yields no variant C question.
            if (normalized.size == 4) {
                rotate(
                    prompt = "Selecciona la afirmación correcta:",
                    options = normalized,
                    correct = correct,
                    rotationSeed = "fillerStmt:${fact.line}:$i"
                ) { opts, correctIndex ->
                    LineasEMTQuestion(
                        question = "Selecciona la afirmación correcta:",
                        options = opts,
                        correctIndex = correctIndex,
                        explanation = opts[correctIndex]
                    )
                }?.let { out += it }
            }
        }

        i++
    }

    // Removes the up to two extra questions the last step can add beyond needed.
    return out.take(needed)
}

/**
 * Sort key giving a line label's numeric value, or Int.MAX_VALUE for a non-numeric label so it
 * sorts after every number; 001 and 1 both map to 1.
 */
private object LineNumberSortKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = it.line.toIntOrNull() ?: Int.MAX_VALUE
}

/**
 * Uses the raw label as the sort key; used alone it orders 10 before 2.
 */
private object LineTextSortKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = it.line
}

/**
 * Gives 1 for a label that contains any non-digit character and 0 otherwise; as a first key it
 * puts all-numeric labels ahead.
 */
private object LineHasNonDigitKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = if (it.line.any { character -> !character.isDigit() }) 1 else 0
}

/**
 * Key extractor for endpoint-to-lines entries that returns the endpoint name.
 */
private object EndpointKey : (Map.Entry<String, List<String>>) -> String {
    override fun invoke(it: Map.Entry<String, List<String>>): String = it.key
}

/**
 * True for an endpoint mapped to exactly one line, the same test pickEndpointWithUniqueLine
 * applies inline.
 */
private object SingleLineEntry : (Map.Entry<String, List<String>>) -> Boolean {
    override fun invoke(it: Map.Entry<String, List<String>>): Boolean = it.value.size == 1
}

/**
 * Predicate that accepts any value, like the lambda the overload of pickDistinct without a
 * predicate passes.
 */
private object AlwaysDistinct : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = true
}

/**
 * Builder in the shape rotate expects. It takes the shifted options and the answer index and fixes
 * the statement prompt. Its explanation is generic, where the inline builders repeat the correct
 * statement.
 */
private object ClaimQuestionFactory : (List<String>, Int) -> LineasEMTQuestion {
    override fun invoke(opts: List<String>, i: Int): LineasEMTQuestion = LineasEMTQuestion(
        question = "Selecciona la afirmación correcta:",
        options = opts,
        correctIndex = i,
        explanation = "La opción correcta coincide con una relación cabeceras-línea publicada en Navega por Madrid."
    )
}

/**
 * Builds its questions the same way as ClaimQuestionFactory, field for field.
 */
private object FillerQuestionFactory : (List<String>, Int) -> LineasEMTQuestion {
    override fun invoke(rotated: List<String>, i: Int): LineasEMTQuestion = LineasEMTQuestion(
        question = "Selecciona la afirmación correcta:",
        options = rotated,
        correctIndex = i,
        explanation = "La opción correcta coincide con una relación cabeceras-línea publicada en Navega por Madrid."
    )
}

/**
 * Each invoke runs the whole bank build again; unlike lineasEMTQuestions, nothing is cached.
 */
private object LineasEMTQuestionsProvider : () -> List<LineasEMTQuestion> {
    override fun invoke(): List<LineasEMTQuestion> = buildLineasEMTQuestionBank()
}

/**
 * Each invoke rebuilds the memorising list, including the fact merge and sort, with no caching.
 */
private object LineasEMTMemorizarItemsProvider : () -> List<LineaMemorizarItem> {
    override fun invoke(): List<LineaMemorizarItem> = buildLineasEMTMemorizarItems()
}
