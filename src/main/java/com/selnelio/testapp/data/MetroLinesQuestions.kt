/*
 * Holds a fixed bank of Spanish-language multiple-choice quiz questions about a metro network's
 * lines, stations, access points, services, fares and works. The bank is kept as one read-only
 * list built from literal data, with no logic of its own. Each entry is a Question made from five
 * things, in order: a numeric id, a category label, the prompt text, a map of option letters to
 * answer texts, and the letter of the right answer. An explanation text is passed by name as well.
 * Callers read the list and use the answer letter to find the matching text in the options map.
 */
package com.selnelio.testapp.data

/**
 * As a Kotlin object this has a single instance, created and filled the first time any code
 * touches it, so the whole list is built once and then shared by every reader. It holds no mutable
 * state and has no methods, so callers need not call anything in a set order. Any filtering,
 * shuffling or grading happens outside it.
 */
object MetroLinesQuestions {
    /**
     * The entries run from id 20001 to 20322 in ascending order with no gaps, so new ones fit
     * after the last id and are easy to tell apart from other banks. Each options map uses the
     * keys "A" to "D". Because mapOf keeps insertion order, the options display in the order
     * written unless a caller reorders them. The answer letter has to match one of those keys. For
     * example, in 20001 the letter "C" gives "Línea 10". Category labels are plain strings
     * compared as written, so close variants such as "Servicios en estaciones" and "Servicios y
     * estaciones" count as separate groups. Some prompts appear more than once under different
     * ids, for instance 20021 and 20064.
     */
    val questions: List<Question> = listOf(
        Question(
            20001,
            "Líneas de Metro",
            "¿Qué línea conecta Nuevos Ministerios y Príncipe Pío?",
            mapOf("A" to "Línea 1", "B" to "Línea 3", "C" to "Línea 10", "D" to "Línea 5"),
            "C",
            explanation = "La línea 10 de Metro de Madrid conecta Nuevos Ministerios y Príncipe Pío."
        ),
        Question(
            20002,
            "Estaciones y conexiones",
            "¿Qué estación conecta la línea 3 y la línea 6?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Moncloa", "C" to "Atocha", "D" to "Chamartín"),
            "B",
            explanation = "Moncloa es un punto de conexión entre las líneas 3 y 6."
        ),
        Question(
            20003,
            "Líneas de Metro",
            "¿Qué línea va hasta el Aeropuerto Adolfo Suárez Madrid-Barajas T4?",
            mapOf("A" to "Línea 1", "B" to "Línea 8", "C" to "Línea 10", "D" to "Línea 12"),
            "B",
            explanation = "La línea 8 es la que conecta el centro de Madrid con el Aeropuerto T4."
        ),
        Question(
            20004,
            "Estaciones y conexiones",
            "¿Qué estación reformada en 2026 conecta cuatro líneas de Metro y mueve unos 190.000 viajeros diarios?",
            mapOf("A" to "Pitis", "B" to "Avenida de América", "C" to "Chamartín", "D" to "Bilbao"),
            "B",
            explanation = "La nota oficial sobre Avenida de América indica que conecta cuatro líneas y registra un flujo diario de 190.000 viajeros."
        ),
        Question(
            20005,
            "Líneas de Metro",
            "¿Cuál es la línea circular (Metro Sur) más larga de la red?",
            mapOf("A" to "Línea 12", "B" to "Línea 6", "C" to "Línea 1", "D" to "Línea 10"),
            "A",
            explanation = "La línea 12, Metro Sur, es la más larga de toda la red de Metro Madrid."
        ),
        Question(
            20006,
            "Estaciones y conexiones",
            "¿Qué estación conecta la línea 1 y la línea 6?",
            mapOf("A" to "Cuatro Caminos", "B" to "Tribunal", "C" to "Sol", "D" to "Moncloa"),
            "A",
            explanation = "Cuatro Caminos es la estación de conexión entre la línea 1 y la línea 6."
        ),
        Question(
            20007,
            "Líneas de Metro",
            "¿Qué estación conecta la línea 2 y la línea 5?",
            mapOf("A" to "Sol", "B" to "Callao", "C" to "Opera", "D" to "Atocha"),
            "C",
            explanation = "La estación de Ópera conecta la línea 2 y la línea 5 de Metro de Madrid."
        ),
        Question(
            20008,
            "Estaciones y conexiones",
            "¿Qué estación recibió más afluencia de viajeros en 2024 según la nota oficial de Metro?",
            mapOf("A" to "Atocha", "B" to "Sol", "C" to "Nuevos Ministerios", "D" to "Pitis"),
            "B",
            explanation = "La nota oficial sobre el récord de viajeros de 2024 sitúa a Sol como la estación con mayor afluencia."
        ),
        Question(
            20009,
            "Líneas de Metro",
            "¿Qué línea va hasta Pitis?",
            mapOf("A" to "Línea 1", "B" to "Línea 2", "C" to "Línea 7", "D" to "Línea 5"),
            "C",
            explanation = "La línea 7 termina en la estación de Pitis."
        ),
        Question(
            20010,
            "Estaciones y conexiones",
            "¿Qué estación conecta las líneas 6, 7 y 9?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Moncloa", "C" to "Avenida de América", "D" to "Callao"),
            "C",
            explanation = "Avenida de América es enlace entre las líneas 4, 6, 7 y 9."
        ),
        Question(
            20011,
            "Líneas y futuro de la red",
            "¿Qué línea se convertirá en la primera infraestructura automatizada de toda la red de Metro?",
            mapOf("A" to "Línea 1", "B" to "Línea 4", "C" to "Línea 6", "D" to "Línea 12"),
            "C",
            explanation = "Metro y la Comunidad de Madrid señalan a la línea 6 como la primera infraestructura automatizada de la red."
        ),
        Question(
            20012,
            "Estaciones y conexiones",
            "¿Cuáles son las estaciones más antiguas de la red?",
            mapOf("A" to "Sol y Cuatro Caminos", "B" to "Opera y Sol", "C" to "Atocha y Pitis", "D" to "Moncloa y Nuevos Ministerios"),
            "A",
            explanation = "Sol y Cuatro Caminos son las dos estaciones más antiguas de la red de Metro de Madrid."
        ),
        Question(
            20013,
            "Líneas de Metro",
            "¿Cuáles son las cabeceras de la línea 1 de Metro de Madrid?",
            mapOf(
                "A" to "Pinar de Chamartín y Valdecarros",
                "B" to "Sol y Cuatro Caminos",
                "C" to "Moncloa y Atocha",
                "D" to "Chamartín y Legazpi"
            ),
            "A",
            explanation = "La línea 1 une Pinar de Chamartín con Valdecarros."
        ),
        Question(
            20014,
            "Líneas de Metro",
            "¿Cuáles son las cabeceras de la línea 5?",
            mapOf("A" to "Casa de Campo y Alameda de Osuna", "B" to "Ventas y Sol", "C" to "Pitis y Puerta del Sur", "D" to "Chamartín y Aeropuerto T4"),
            "A",
            explanation = "La línea 5 conecta Casa de Campo con Alameda de Osuna."
        ),
        Question(
            20015,
            "Estaciones y conexiones",
            "¿Qué estación de la línea 6 tiene conexión con Cercanías Renfe según la información oficial de servicios?",
            mapOf("A" to "Laguna", "B" to "Oporto", "C" to "Moncloa", "D" to "Diego de León"),
            "A",
            explanation = "La estación de Laguna indica conexión con Cercanías Renfe en la información oficial de Metro."
        ),
        Question(
            20016,
            "Servicios en estaciones",
            "¿Qué servicio cultural aparece asociado a la estación de Laguna?",
            mapOf("A" to "Bibliometro", "B" to "Metroteca", "C" to "Museo de los Orígenes", "D" to "Hemeroteca Subterránea"),
            "B",
            explanation = "En la ficha oficial de Laguna figura el servicio Metroteca."
        ),
        Question(
            20017,
            "Accesos y vestíbulos",
            "¿Qué nombre de acceso figura en la estación de Pinar de Chamartín además del ascensor?",
            mapOf("A" to "Arturo Soria", "B" to "Bambú", "C" to "Corbeta", "D" to "Paseo de Ginebra"),
            "A",
            explanation = "En Pinar de Chamartín aparece el acceso Arturo Soria además del acceso Ascensor."
        ),
        Question(
            20018,
            "Servicios en estaciones",
            "¿Qué estación de la línea 5 aparece con parking disuasorio gratuito en la información oficial?",
            mapOf("A" to "Canillejas", "B" to "El Capricho", "C" to "Alameda de Osuna", "D" to "Ópera"),
            "A",
            explanation = "Canillejas figura con parking disuasorio gratuito en su ficha oficial."
        ),
        Question(
            20019,
            "Zonas tarifarias",
            "¿En qué zona tarifaria se encuentra la estación de Puerta del Sur?",
            mapOf("A" to "A", "B" to "B1", "C" to "B2", "D" to "B3"),
            "B",
            explanation = "La estación Puerta del Sur aparece en la zona tarifaria B1."
        ),
        Question(
            20020,
            "Accesos y vestíbulos",
            "¿Qué estación muestra entre sus accesos la 'Correspondencia RENFE'?",
            mapOf("A" to "Laguna", "B" to "Canillejas", "C" to "Bilbao", "D" to "Tribunal"),
            "A",
            explanation = "En Laguna figura un acceso denominado 'Correspondencia RENFE'."
        ),
        Question(
            20021,
            "Líneas de Metro",
            "¿Qué línea conecta Las Rosas con Cuatro Caminos?",
            mapOf("A" to "Línea 1", "B" to "Línea 2", "C" to "Línea 4", "D" to "Línea 8"),
            "B",
            explanation = "La línea 2 une Las Rosas con Cuatro Caminos."
        ),
        Question(
            20022,
            "Servicios en estaciones",
            "¿Qué servicio está presente en Alameda de Osuna y El Capricho según sus fichas oficiales?",
            mapOf("A" to "Ascensores y escaleras mecánicas", "B" to "Parking disuasorio gratuito", "C" to "Correspondencia con Cercanías", "D" to "Metroteca"),
            "A",
            explanation = "Ambas estaciones figuran como accesibles y con ascensores y escaleras mecánicas."
        ),
        Question(
            20023,
            "Estaciones y conexiones",
            "¿Qué estación histórica de la línea 1 dejó de dar servicio en 1966 pero hoy funciona como museo?",
            mapOf("A" to "Chamberí", "B" to "Ríos Rosas", "C" to "Iglesia", "D" to "Bilbao"),
            "A",
            explanation = "Chamberí dejó de prestar servicio en 1966 y hoy es un museo de Metro."
        ),
        Question(
            20024,
            "Accesos y vestíbulos",
            "¿Qué acceso aparece en la estación Alameda de Osuna junto al ascensor?",
            mapOf("A" to "Corbeta", "B" to "Velero", "C" to "Arturo Soria", "D" to "Alhambra, pares"),
            "A",
            explanation = "En Alameda de Osuna figura el acceso Corbeta además del acceso Ascensor."
        ),
        Question(
            20025,
            "Servicios en estaciones",
            "¿Qué estación de la línea 6 figura con 'Espacio histórico de Metro' en su ficha oficial?",
            mapOf("A" to "Laguna", "B" to "Carpetana", "C" to "Oporto", "D" to "Moncloa"),
            "B",
            explanation = "La ficha oficial de Carpetana incluye el servicio 'Espacio histórico de Metro'."
        ),
        Question(
            20026,
            "Servicios en estaciones",
            "¿Qué estación de MetroSur figura con Bibliometro y aparcamiento para bicicletas?",
            mapOf("A" to "Parque de Lisboa", "B" to "Universidad Rey Juan Carlos", "C" to "Puerta del Sur", "D" to "San Nicasio"),
            "C",
            explanation = "La ficha oficial de Puerta del Sur muestra los servicios Bibliometro y estacionamiento de bicicletas."
        ),
        Question(
            20027,
            "Accesibilidad y obras",
            "¿Cuántos ascensores añadió la reforma de Avenida de América para dejarla plenamente accesible?",
            mapOf("A" to "5", "B" to "8", "C" to "10", "D" to "12"),
            "C",
            explanation = "La reforma de Avenida de América incorporó diez ascensores y un nuevo vestíbulo."
        ),
        Question(
            20028,
            "Accesibilidad y obras",
            "¿En qué estaciones anunció Metro el montaje de nuevas escaleras mecánicas?",
            mapOf(
                "A" to "Prosperidad, Estrella y San Blas",
                "B" to "Ventas, Sol y Callao",
                "C" to "Canillejas, Carabanchel y Campamento",
                "D" to "Moncloa, Argüelles y Goya"
            ),
            "A",
            explanation = "Las notas oficiales citan Prosperidad, Estrella y San Blas como nuevas actuaciones de escaleras mecánicas."
        ),
        Question(
            20029,
            "Estaciones y conexiones",
            "¿Qué líneas conecta Avenida de América?",
            mapOf("A" to "2, 4, 5 y 10", "B" to "4, 6, 7 y 9", "C" to "1, 4, 6 y 10", "D" to "3, 5, 7 y 9"),
            "B",
            explanation = "Avenida de América conecta las líneas 4, 6, 7 y 9."
        ),
        Question(
            20030,
            "Líneas y futuro de la red",
            "¿En qué líneas se realizaron inicialmente pruebas en modo manual con los nuevos trenes automáticos de la futura línea 6?",
            mapOf("A" to "1, 2 y 3", "B" to "4, 5 y 6", "C" to "7, 8 y 9", "D" to "10, 11 y 12"),
            "D",
            explanation = "La nota oficial de mayo de 2026 indica que las primeras pruebas en Madrid se harían en modo manual en las líneas 10, 11 y 12."
        ),
        Question(
            20031,
            "Líneas de Metro",
            "¿Cuáles son las dos estaciones de la red situadas en el aeropuerto Adolfo Suárez Madrid-Barajas?",
            mapOf(
                "A" to "Aeropuerto T1-T2-T3 y Aeropuerto T4",
                "B" to "Barajas y Aeropuerto T4",
                "C" to "Feria de Madrid y Barajas",
                "D" to "Mar de Cristal y Aeropuerto T4"
            ),
            "A",
            explanation = "Metro indica que el aeropuerto cuenta con las estaciones Aeropuerto T1-T2-T3 y Aeropuerto T4, ambas de la línea 8."
        ),
        Question(
            20032,
            "Estaciones y conexiones",
            "¿Qué estación de la línea 3 conecta con MetroSur y con Cercanías Renfe?",
            mapOf("A" to "Moncloa", "B" to "Villaverde Alto", "C" to "El Casar", "D" to "Embajadores"),
            "C",
            explanation = "La ficha oficial de El Casar muestra correspondencia con L12 y con Cercanías Renfe."
        ),
        Question(
            20033,
            "Servicios en estaciones",
            "¿Qué servicio singular aparece en Nuevos Ministerios según la ficha oficial de la línea 8?",
            mapOf("A" to "Andén giratorio", "B" to "Pasillo rodante", "C" to "Museo histórico", "D" to "Bibliometro"),
            "B",
            explanation = "La ficha de Nuevos Ministerios en la línea 8 incluye el servicio de pasillo rodante."
        ),
        Question(
            20034,
            "Líneas de Metro",
            "¿Con qué líneas tiene correspondencia Nuevos Ministerios en la línea 8?",
            mapOf("A" to "Líneas 4 y 9", "B" to "Líneas 6 y 10", "C" to "Líneas 1 y 5", "D" to "Líneas 2 y 7"),
            "B",
            explanation = "La línea 8 enlaza en Nuevos Ministerios con las líneas 6 y 10."
        ),
        Question(
            20035,
            "Servicios en estaciones",
            "¿Qué estación de la línea 6 ofrece Metroteca y conexión con Cercanías Renfe?",
            mapOf("A" to "Carpetana", "B" to "Moncloa", "C" to "Laguna", "D" to "Oporto"),
            "C",
            explanation = "La estación de Laguna figura con Metroteca y con conexión a Cercanías Renfe en la información oficial."
        ),
        Question(
            20036,
            "Líneas de Metro",
            "¿Qué dos líneas tienen cabecera en Pinar de Chamartín?",
            mapOf("A" to "Líneas 1 y 4", "B" to "Líneas 1 y 8", "C" to "Líneas 4 y 8", "D" to "Líneas 1 y 10"),
            "A",
            explanation = "Pinar de Chamartín aparece como cabecera de las líneas 1 y 4."
        ),
        Question(
            20037,
            "Servicios en estaciones",
            "¿Qué servicio aparece en Pinar de Chamartín además de estación accesible, ascensores y escaleras mecánicas?",
            mapOf("A" to "Fotomatón", "B" to "Bibliometro", "C" to "Metroteca", "D" to "Pasillo rodante"),
            "A",
            explanation = "La ficha oficial de Pinar de Chamartín incluye también el servicio de fotomatón."
        ),
        Question(
            20038,
            "Servicios en estaciones",
            "¿Qué servicio adicional figura en El Casar según la ficha oficial, además de accesibilidad, ascensores y escaleras mecánicas?",
            mapOf("A" to "Free park and ride facility", "B" to "Metroteca", "C" to "Bibliometro", "D" to "Pasillo rodante"),
            "A",
            explanation = "La ficha de El Casar incluye aparcamiento disuasorio gratuito."
        ),
        Question(
            20039,
            "Accesos y vestíbulos",
            "¿Cuántos ascensores figuran en los accesos de la estación de Laguna?",
            mapOf("A" to "1", "B" to "2", "C" to "3", "D" to "4"),
            "C",
            explanation = "La ficha oficial de Laguna muestra Ascensor 1, Ascensor 2 y Ascensor 3."
        ),
        Question(
            20040,
            "Accesos y vestíbulos",
            "¿Qué acceso de Laguna indica expresamente la conexión con Renfe?",
            mapOf("A" to "Alhambra, impares", "B" to "Correspondencia RENFE", "C" to "Cuart de Poblet", "D" to "Laguna Norte"),
            "B",
            explanation = "Entre los accesos oficiales de Laguna figura uno denominado 'Correspondencia RENFE'."
        ),
        Question(
            20041,
            "Servicios en estaciones",
            "¿Qué estación de la línea 6 combina 'Espacio histórico de Metro' con accesibilidad, ascensores y escaleras mecánicas?",
            mapOf("A" to "Laguna", "B" to "Carpetana", "C" to "Lucero", "D" to "Moncloa"),
            "B",
            explanation = "Carpetana figura como estación accesible y además con 'Espacio histórico de Metro'."
        ),
        Question(
            20042,
            "Accesos y vestíbulos",
            "¿Qué nombre tiene uno de los vestíbulos de Carpetana además del propio 'Carpetana'?",
            mapOf("A" to "Nuestra Señora de Valvanera", "B" to "Laguna-Renfe", "C" to "Valle de Tobalina", "D" to "Centro Comercial"),
            "A",
            explanation = "La ficha oficial de Carpetana muestra dos vestíbulos: 'Carpetana' y 'Nuestra Señora de Valvanera'."
        ),
        Question(
            20043,
            "Líneas de Metro",
            "¿Qué línea une Nuevos Ministerios con Aeropuerto T4?",
            mapOf("A" to "Línea 6", "B" to "Línea 8", "C" to "Línea 10", "D" to "Línea 12"),
            "B",
            explanation = "La línea 8 conecta Nuevos Ministerios con Aeropuerto T4."
        ),
        Question(
            20044,
            "Tarifas y aeropuerto",
            "¿Qué dos estaciones requieren suplemento aeroportuario al entrar o salir con billetes que lo exigen?",
            mapOf(
                "A" to "Barajas y Aeropuerto T4",
                "B" to "Feria de Madrid y Aeropuerto T4",
                "C" to "Aeropuerto T1-T2-T3 y Aeropuerto T4",
                "D" to "Mar de Cristal y Aeropuerto T1-T2-T3"
            ),
            "C",
            explanation = "La información oficial de Metro indica que el suplemento se exige en Aeropuerto T1-T2-T3 y Aeropuerto T4."
        ),
        Question(
            20045,
            "Servicios en estaciones",
            "¿Qué estación de la línea 8 dispone de oficina de gestión TTP, parking de pago y aparcamiento para bicicletas?",
            mapOf("A" to "Colombia", "B" to "Nuevos Ministerios", "C" to "Mar de Cristal", "D" to "Barajas"),
            "B",
            explanation = "La ficha oficial de Nuevos Ministerios en línea 8 muestra oficina TTP, parking de pago y aparcamiento para bicicletas."
        ),
        Question(
            20046,
            "Accesos y vestíbulos",
            "¿Qué nombre de acceso figura en Argüelles en la calle Princesa, 56?",
            mapOf("A" to "Guzmán el Bueno", "B" to "Princesa", "C" to "Altamirano", "D" to "Alberto Aguilera"),
            "B",
            explanation = "La ficha oficial de Argüelles incluye el acceso 'Princesa' en Princesa, 56."
        ),
        Question(
            20047,
            "Accesos y vestíbulos",
            "¿Qué nombre tiene el vestíbulo de Argüelles donde aparece el acceso 'Altamirano'?",
            mapOf("A" to "Alberto Aguilera", "B" to "Guzmán el Bueno", "C" to "Altamirano", "D" to "Princesa"),
            "C",
            explanation = "Entre los vestíbulos de Argüelles figura uno denominado 'Altamirano'."
        ),
        Question(
            20048,
            "Servicios en estaciones",
            "¿Qué dos servicios aparecen juntos en Argüelles además de desfibrilador y cobertura móvil?",
            mapOf(
                "A" to "Cajeros automáticos y fotomatón",
                "B" to "Bibliometro y Metroteca",
                "C" to "Parking y oficina TTP",
                "D" to "Espacio histórico y fotomatón"
            ),
            "A",
            explanation = "La ficha oficial de Argüelles incluye cajeros automáticos y fotomatón."
        ),
        Question(
            20049,
            "Servicios en estaciones",
            "¿Qué estación de la línea 4 no dispone de escaleras mecánicas ni ascensores según la ficha oficial mostrada?",
            mapOf("A" to "Bilbao", "B" to "Argüelles", "C" to "San Bernardo", "D" to "Canillas"),
            "C",
            explanation = "La ficha de San Bernardo indica expresamente que esa estación no dispone de escaleras mecánicas ni ascensores."
        ),
        Question(
            20050,
            "Accesos y vestíbulos",
            "¿Qué acceso figura en San Bernardo en la Glorieta de Ruiz Jiménez, 5?",
            mapOf("A" to "Carranza", "B" to "Alberto Aguilera", "C" to "San Bernardo Centro", "D" to "Noviciado"),
            "A",
            explanation = "La ficha oficial de San Bernardo sitúa el acceso 'Carranza' en la Glorieta de Ruiz Jiménez, 5."
        ),
        Question(
            20051,
            "Zonas tarifarias",
            "¿En qué zona tarifaria se encuentra El Casar?",
            mapOf("A" to "A", "B" to "B1", "C" to "B2", "D" to "B3"),
            "B",
            explanation = "La ficha oficial de El Casar muestra la zona tarifaria B1."
        ),
        Question(
            20052,
            "Accesos y vestíbulos",
            "¿Qué acceso de El Casar se sitúa en el nivel -2, límite entre L3 y L12?",
            mapOf("A" to "Gitanilla", "B" to "Cercanías-El Casar", "C" to "Correspondencia L3/L12", "D" to "Av. Casar"),
            "C",
            explanation = "La ficha oficial de El Casar incluye el acceso 'Correspondencia L3/L12' en el nivel -2."
        ),
        Question(
            20053,
            "Accesos y vestíbulos",
            "¿Qué acceso de El Casar conecta directamente con Cercanías en el nivel -1?",
            mapOf("A" to "Cercanías-El Casar", "B" to "Av. Casar", "C" to "El Casar-Ascensor", "D" to "Gitanilla"),
            "A",
            explanation = "La ficha oficial identifica 'Cercanías-El Casar' como acceso en el nivel -1, límite Metro/Cercanías."
        ),
        Question(
            20054,
            "Títulos y tarifas",
            "¿Qué importe tiene la tarjeta Multi según la información oficial del aeropuerto?",
            mapOf("A" to "1,50 euros", "B" to "2 euros", "C" to "2,50 euros", "D" to "3 euros"),
            "C",
            explanation = "La información oficial del aeropuerto indica que la tarjeta Multi cuesta 2,50 euros."
        ),
        Question(
            20055,
            "Títulos y tarifas",
            "¿Qué billete de 10 viajes es válido en Metro Zona A, ML1 y autobuses EMT según la información oficial del aeropuerto?",
            mapOf("A" to "10 viajes Combinado", "B" to "10 viajes Metrobús", "C" to "Título Turístico Zona A", "D" to "MetroNorte"),
            "B",
            explanation = "La información oficial del aeropuerto indica que el 10 viajes Metrobús es válido en Metro Zona A, ML1 y autobuses EMT."
        ),
        Question(
            20056,
            "Líneas de Metro",
            "¿Cuáles son las cabeceras de la línea 8?",
            mapOf(
                "A" to "Nuevos Ministerios y Aeropuerto T4",
                "B" to "Mar de Cristal y Aeropuerto T4",
                "C" to "Colombia y Barajas",
                "D" to "Nuevos Ministerios y Barajas"
            ),
            "A",
            explanation = "La línea 8 enlaza Nuevos Ministerios con Aeropuerto T4."
        ),
        Question(
            20057,
            "Líneas de Metro",
            "¿Qué estación une oficialmente las líneas 10 y 12 según la ficha de MetroSur?",
            mapOf("A" to "Joaquín Vilumbrales", "B" to "Puerta del Sur", "C" to "Parque de Lisboa", "D" to "Hospital Severo Ochoa"),
            "B",
            explanation = "Puerta del Sur figura como estación de enlace entre la línea 10 y la línea 12."
        ),
        Question(
            20058,
            "Líneas de Metro",
            "¿Qué estación conecta las líneas 1, 2 y 3 en pleno centro de Madrid?",
            mapOf("A" to "Atocha", "B" to "Callao", "C" to "Sol", "D" to "Moncloa"),
            "C",
            explanation = "Sol conecta las líneas 1, 2 y 3."
        ),
        Question(
            20059,
            "Servicios en estaciones",
            "¿Qué estación de la línea 5 tiene los vestíbulos 'Pinos de Osuna' y 'Velero'?",
            mapOf("A" to "Canillejas", "B" to "El Capricho", "C" to "Alameda de Osuna", "D" to "Torre Arias"),
            "B",
            explanation = "La ficha oficial de El Capricho muestra los vestíbulos Pinos de Osuna y Velero."
        ),
        Question(
            20060,
            "Accesos y vestíbulos",
            "¿Qué acceso aparece en Alameda de Osuna además del ascensor?",
            mapOf("A" to "Corbeta", "B" to "Velero", "C" to "Pinos de Osuna", "D" to "La Rioja"),
            "A",
            explanation = "La estación Alameda de Osuna muestra el acceso Corbeta además del ascensor."
        ),
        Question(
            20061,
            "Accesos y vestíbulos",
            "¿Cuántos vestíbulos distintos figuran en Argüelles según la ficha oficial?",
            mapOf("A" to "2", "B" to "3", "C" to "4", "D" to "5"),
            "B",
            explanation = "En Argüelles figuran los vestíbulos Alberto Aguilera, Altamirano y Guzmán el Bueno."
        ),
        Question(
            20062,
            "Accesos y vestíbulos",
            "¿Qué acceso de Argüelles pertenece al vestíbulo Alberto Aguilera?",
            mapOf("A" to "Guzmán el Bueno", "B" to "Altamirano", "C" to "Princesa", "D" to "Carranza"),
            "C",
            explanation = "La ficha oficial sitúa el acceso Princesa dentro del vestíbulo Alberto Aguilera."
        ),
        Question(
            20063,
            "Accesos y vestíbulos",
            "¿Cuáles son los dos accesos oficiales de San Bernardo según la ficha mostrada?",
            mapOf(
                "A" to "Carranza y Alberto Aguilera",
                "B" to "Princesa y Carranza",
                "C" to "Noviciado y San Bernardo Centro",
                "D" to "Almagro y Quevedo"
            ),
            "A",
            explanation = "La ficha de San Bernardo muestra dos accesos: Alberto Aguilera y Carranza."
        ),
        Question(
            20064,
            "Líneas de Metro",
            "¿Qué línea conecta Las Rosas con Cuatro Caminos?",
            mapOf("A" to "Línea 1", "B" to "Línea 2", "C" to "Línea 4", "D" to "Línea 7"),
            "B",
            explanation = "La línea 2 tiene como cabeceras Las Rosas y Cuatro Caminos."
        ),
        Question(
            20065,
            "Líneas de Metro",
            "¿Qué línea conecta Casa de Campo con Alameda de Osuna?",
            mapOf("A" to "Línea 3", "B" to "Línea 5", "C" to "Línea 8", "D" to "Línea 10"),
            "B",
            explanation = "La línea 5 une Casa de Campo con Alameda de Osuna."
        ),
        Question(
            20066,
            "Tarifas y aeropuerto",
            "¿Qué título de 10 viajes es válido en toda la red de Metro y en ML1, ML2 y ML3 según la información oficial del aeropuerto?",
            mapOf("A" to "10 viajes Metrobús", "B" to "10 viajes Combinado", "C" to "MetroNorte", "D" to "MetroSur"),
            "B",
            explanation = "La página oficial del aeropuerto indica que el 10 viajes Combinado es válido en toda la red de Metro y ML1, ML2 y ML3."
        ),
        Question(
            20067,
            "Tarifas y aeropuerto",
            "¿Qué ámbito cubre el sencillo combinado según la información oficial del aeropuerto?",
            mapOf(
                "A" to "Solo Metro Zona A",
                "B" to "Toda la red de Metro y ML1, ML2 y ML3",
                "C" to "Solo línea 8 y aeropuerto",
                "D" to "Solo MetroSur"
            ),
            "B",
            explanation = "El sencillo combinado es válido en toda la red de Metro de la Comunidad de Madrid y en ML1, ML2 y ML3."
        ),
        Question(
            20068,
            "Tarifas y líneas especiales",
            "Según la tabla oficial de tarifas, ¿qué billete sencillo corresponde al tramo Puerta de Arganda - Arganda del Rey de la línea 9?",
            mapOf("A" to "MetroSur", "B" to "MetroNorte", "C" to "T.F.M.", "D" to "MetroEste"),
            "C",
            explanation = "La tabla oficial de tarifas identifica ese tramo de la línea 9 como T.F.M."
        ),
        Question(
            20069,
            "Tarifas y líneas especiales",
            "¿Qué billete sencillo corresponde al tramo La Granja - Hospital Infanta Sofía de la línea 10?",
            mapOf("A" to "MetroNorte", "B" to "MetroEste", "C" to "MetroSur", "D" to "Combinado"),
            "A",
            explanation = "La tabla oficial de tarifas identifica el tramo La Granja - Hospital Infanta Sofía como MetroNorte."
        ),
        Question(
            20070,
            "Tarifas y líneas especiales",
            "¿Qué estaciones adicionales de la red se incluyen expresamente dentro del ámbito del billete MetroSur además de la línea 12?",
            mapOf(
                "A" to "Sol y Moncloa",
                "B" to "Joaquín Vilumbrales y Puerta del Sur de línea 10, y La Fortuna de línea 11",
                "C" to "Nuevos Ministerios y Mar de Cristal",
                "D" to "Pitis y Aeropuerto T4"
            ),
            "B",
            explanation = "La tabla oficial de tarifas incluye, además de la línea 12, Joaquín Vilumbrales y Puerta del Sur de línea 10 y La Fortuna de línea 11."
        ),
        Question(
            20071,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 3?",
            mapOf("A" to "Moncloa y Villaverde Alto", "B" to "Moncloa y Legazpi", "C" to "Sol y Villaverde Alto", "D" to "Argüelles y Villaverde Alto"),
            "A",
            explanation = "La línea 3 une Moncloa con Villaverde Alto."
        ),
        Question(
            20072,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 4?",
            mapOf("A" to "Argüelles y Pinar de Chamartín", "B" to "Argüelles y Las Rosas", "C" to "Moncloa y Pinar de Chamartín", "D" to "Argüelles y Valdecarros"),
            "A",
            explanation = "La línea 4 conecta Argüelles con Pinar de Chamartín."
        ),
        Question(
            20073,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 7?",
            mapOf("A" to "Pitis y Hospital del Henares", "B" to "Pitis y Arganda del Rey", "C" to "Lacoma y Hospital del Henares", "D" to "Príncipe Pío y Henares"),
            "A",
            explanation = "La línea 7 se extiende entre Pitis y Hospital del Henares."
        ),
        Question(
            20074,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 8?",
            mapOf("A" to "Nuevos Ministerios y Aeropuerto T4", "B" to "Colombia y Aeropuerto T4", "C" to "Mar de Cristal y Aeropuerto T4", "D" to "Nuevos Ministerios y Barajas"),
            "A",
            explanation = "La línea 8 une Nuevos Ministerios con Aeropuerto T4."
        ),
        Question(
            20075,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 9?",
            mapOf("A" to "Paco de Lucía y Arganda del Rey", "B" to "Herrera Oria y Puerta de Arganda", "C" to "Paco de Lucía y Puerta del Sur", "D" to "Mirasierra y Arganda del Rey"),
            "A",
            explanation = "La línea 9 conecta Paco de Lucía con Arganda del Rey."
        ),
        Question(
            20076,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de la línea 10?",
            mapOf("A" to "Hospital Infanta Sofía y Puerta del Sur", "B" to "Tres Olivos y Puerta del Sur", "C" to "Chamartín y Puerta del Sur", "D" to "Hospital Infanta Sofía y Casa de Campo"),
            "A",
            explanation = "La línea 10 discurre entre Hospital Infanta Sofía y Puerta del Sur."
        ),
        Question(
            20077,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras actuales de la línea 11?",
            mapOf("A" to "Plaza Elíptica y La Fortuna", "B" to "Plaza Elíptica y Cuatro Vientos", "C" to "La Peseta y La Fortuna", "D" to "Príncipe Pío y La Fortuna"),
            "A",
            explanation = "La línea 11 conecta Plaza Elíptica con La Fortuna."
        ),
        Question(
            20078,
            "Líneas, cabeceras y conexiones",
            "¿Qué afirmación describe correctamente a la línea 12?",
            mapOf("A" to "Es MetroSur y tiene trazado circular", "B" to "Une Sol con Cuatro Caminos", "C" to "Conecta con el aeropuerto", "D" to "Es el Ramal Ópera-Príncipe Pío"),
            "A",
            explanation = "La línea 12 es MetroSur y funciona como línea circular del sur metropolitano."
        ),
        Question(
            20079,
            "Líneas, cabeceras y conexiones",
            "¿Qué estaciones une el Ramal de Metro de Madrid?",
            mapOf("A" to "Ópera y Príncipe Pío", "B" to "Príncipe Pío y Lago", "C" to "Ópera y Sol", "D" to "Príncipe Pío y Moncloa"),
            "A",
            explanation = "El Ramal de Metro une Ópera con Príncipe Pío."
        ),
        Question(
            20080,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de ML1?",
            mapOf("A" to "Pinar de Chamartín y Las Tablas", "B" to "Pinar de Chamartín y Sanchinarro", "C" to "Las Tablas y Colonia Jardín", "D" to "Pinar de Chamartín y Arturo Soria"),
            "A",
            explanation = "ML1 conecta Pinar de Chamartín con Las Tablas."
        ),
        Question(
            20081,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de ML2?",
            mapOf("A" to "Colonia Jardín y Estación de Aravaca", "B" to "Colonia Jardín y Puerta de Boadilla", "C" to "Las Tablas y Estación de Aravaca", "D" to "Ópera y Estación de Aravaca"),
            "A",
            explanation = "ML2 une Colonia Jardín con Estación de Aravaca."
        ),
        Question(
            20082,
            "Líneas, cabeceras y conexiones",
            "¿Cuáles son las cabeceras de ML3?",
            mapOf("A" to "Colonia Jardín y Puerta de Boadilla", "B" to "Colonia Jardín y Estación de Aravaca", "C" to "Pinar de Chamartín y Puerta de Boadilla", "D" to "Príncipe Pío y Puerta de Boadilla"),
            "A",
            explanation = "ML3 conecta Colonia Jardín con Puerta de Boadilla."
        ),
        Question(
            20083,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas de Metro conectan en Sol?",
            mapOf("A" to "1, 2 y 3", "B" to "1, 4 y 6", "C" to "2, 5 y 10", "D" to "3, 6 y 10"),
            "A",
            explanation = "Sol es enlace de las líneas 1, 2 y 3."
        ),
        Question(
            20084,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Nuevos Ministerios?",
            mapOf("A" to "6, 8 y 10", "B" to "1, 8 y 10", "C" to "4, 6 y 8", "D" to "6, 7 y 10"),
            "A",
            explanation = "Nuevos Ministerios conecta las líneas 6, 8 y 10."
        ),
        Question(
            20085,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Plaza de Castilla?",
            mapOf("A" to "1, 9 y 10", "B" to "1, 8 y 10", "C" to "4, 9 y 10", "D" to "1, 6 y 9"),
            "A",
            explanation = "Plaza de Castilla es enlace entre las líneas 1, 9 y 10."
        ),
        Question(
            20086,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Tribunal?",
            mapOf("A" to "1 y 10", "B" to "1 y 4", "C" to "2 y 10", "D" to "3 y 5"),
            "A",
            explanation = "Tribunal conecta las líneas 1 y 10."
        ),
        Question(
            20087,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas confluyen en Diego de León?",
            mapOf("A" to "4, 5 y 6", "B" to "4, 6 y 7", "C" to "5, 6 y 9", "D" to "2, 4 y 6"),
            "A",
            explanation = "Diego de León enlaza las líneas 4, 5 y 6."
        ),
        Question(
            20088,
            "Líneas, cabeceras y conexiones",
            "¿Qué servicios ferroviarios de Metro confluyen en Príncipe Pío?",
            mapOf("A" to "Línea 6, línea 10 y Ramal", "B" to "Línea 3, línea 6 y Ramal", "C" to "Línea 5, línea 10 y ML2", "D" to "Línea 1, línea 10 y Ramal"),
            "A",
            explanation = "Príncipe Pío es estación de enlace entre la línea 6, la línea 10 y el Ramal."
        ),
        Question(
            20089,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Moncloa?",
            mapOf("A" to "3 y 6", "B" to "4 y 6", "C" to "3 y 10", "D" to "2 y 6"),
            "A",
            explanation = "Moncloa enlaza las líneas 3 y 6."
        ),
        Question(
            20090,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Callao?",
            mapOf("A" to "3 y 5", "B" to "2 y 5", "C" to "1 y 5", "D" to "2 y 3"),
            "A",
            explanation = "Callao es estación de conexión entre las líneas 3 y 5."
        ),
        Question(
            20091,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas tiene como enlace Avenida de América?",
            mapOf("A" to "4, 6, 7 y 9", "B" to "4, 5, 6 y 9", "C" to "2, 4, 6 y 7", "D" to "6, 7, 8 y 9"),
            "A",
            explanation = "Avenida de América conecta las líneas 4, 6, 7 y 9."
        ),
        Question(
            20092,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Cuatro Caminos?",
            mapOf("A" to "1, 2 y 6", "B" to "1, 4 y 6", "C" to "2, 3 y 6", "D" to "1, 2 y 10"),
            "A",
            explanation = "Cuatro Caminos es enlace de las líneas 1, 2 y 6."
        ),
        Question(
            20093,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Bilbao?",
            mapOf("A" to "1 y 4", "B" to "1 y 2", "C" to "2 y 4", "D" to "4 y 5"),
            "A",
            explanation = "Bilbao es estación de conexión entre las líneas 1 y 4."
        ),
        Question(
            20094,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Colombia?",
            mapOf("A" to "8 y 9", "B" to "7 y 8", "C" to "8 y 10", "D" to "4 y 9"),
            "A",
            explanation = "Colombia enlaza las líneas 8 y 9."
        ),
        Question(
            20095,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Gregorio Marañón?",
            mapOf("A" to "7 y 10", "B" to "5 y 10", "C" to "6 y 10", "D" to "7 y 9"),
            "A",
            explanation = "Gregorio Marañón es enlace entre las líneas 7 y 10."
        ),
        Question(
            20096,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Canal?",
            mapOf("A" to "2 y 7", "B" to "1 y 7", "C" to "2 y 4", "D" to "4 y 7"),
            "A",
            explanation = "Canal conecta las líneas 2 y 7."
        ),
        Question(
            20097,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Casa de Campo?",
            mapOf("A" to "5 y 10", "B" to "5 y 6", "C" to "10 y Ramal", "D" to "3 y 10"),
            "A",
            explanation = "Casa de Campo es estación de enlace entre las líneas 5 y 10."
        ),
        Question(
            20098,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Puerta del Sur?",
            mapOf("A" to "10 y 12", "B" to "10 y 11", "C" to "11 y 12", "D" to "9 y 12"),
            "A",
            explanation = "Puerta del Sur enlaza la línea 10 con MetroSur, línea 12."
        ),
        Question(
            20099,
            "Líneas, cabeceras y conexiones",
            "¿Qué servicios ferroviarios de Metro y Metro Ligero confluyen en Pinar de Chamartín?",
            mapOf(
                "A" to "Líneas 1 y 4, y ML1",
                "B" to "Líneas 1 y 10, y ML1",
                "C" to "Líneas 4 y 8, y ML2",
                "D" to "Líneas 1 y 4, y ML2"
            ),
            "A",
            explanation = "Pinar de Chamartín es enlace de las líneas 1 y 4 de Metro y de ML1."
        ),
        Question(
            20100,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas de Metro conectan en Chamartín?",
            mapOf("A" to "1 y 10", "B" to "1 y 8", "C" to "6 y 10", "D" to "8 y 10"),
            "A",
            explanation = "Chamartín conecta las líneas 1 y 10."
        ),
        Question(
            20101,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Argüelles?",
            mapOf("A" to "3, 4 y 6", "B" to "3, 5 y 6", "C" to "4, 5 y 6", "D" to "3, 4 y 10"),
            "A",
            explanation = "Argüelles es enlace entre las líneas 3, 4 y 6."
        ),
        Question(
            20102,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Alonso Martínez?",
            mapOf("A" to "4, 5 y 10", "B" to "4, 6 y 10", "C" to "1, 4 y 5", "D" to "5, 7 y 10"),
            "A",
            explanation = "Alonso Martínez enlaza las líneas 4, 5 y 10."
        ),
        Question(
            20103,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Goya?",
            mapOf("A" to "2 y 4", "B" to "2 y 5", "C" to "4 y 5", "D" to "2 y 6"),
            "A",
            explanation = "Goya es estación de conexión entre las líneas 2 y 4."
        ),
        Question(
            20104,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Príncipe de Vergara?",
            mapOf("A" to "2 y 9", "B" to "4 y 9", "C" to "2 y 4", "D" to "5 y 9"),
            "A",
            explanation = "Príncipe de Vergara enlaza las líneas 2 y 9."
        ),
        Question(
            20105,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Sainz de Baranda?",
            mapOf("A" to "6 y 9", "B" to "5 y 9", "C" to "6 y 7", "D" to "7 y 9"),
            "A",
            explanation = "Sainz de Baranda conecta las líneas 6 y 9."
        ),
        Question(
            20106,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Legazpi?",
            mapOf("A" to "3 y 6", "B" to "3 y 5", "C" to "5 y 6", "D" to "3 y 10"),
            "A",
            explanation = "Legazpi es estación de enlace entre las líneas 3 y 6."
        ),
        Question(
            20107,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Oporto?",
            mapOf("A" to "5 y 6", "B" to "4 y 6", "C" to "5 y 10", "D" to "3 y 6"),
            "A",
            explanation = "Oporto conecta las líneas 5 y 6."
        ),
        Question(
            20108,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Mar de Cristal?",
            mapOf("A" to "4 y 8", "B" to "5 y 8", "C" to "4 y 9", "D" to "8 y 10"),
            "A",
            explanation = "Mar de Cristal enlaza las líneas 4 y 8."
        ),
        Question(
            20109,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Pueblo Nuevo?",
            mapOf("A" to "5 y 7", "B" to "4 y 7", "C" to "2 y 5", "D" to "5 y 6"),
            "A",
            explanation = "Pueblo Nuevo es estación de conexión entre las líneas 5 y 7."
        ),
        Question(
            20110,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Cuatro Caminos con Las Rosas?",
            mapOf("A" to "Línea 2", "B" to "Línea 4", "C" to "Línea 5", "D" to "Línea 7"),
            "A",
            explanation = "La línea 2 une Cuatro Caminos con Las Rosas."
        ),
        Question(
            20111,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Argüelles con Pinar de Chamartín?",
            mapOf("A" to "Línea 4", "B" to "Línea 1", "C" to "Línea 3", "D" to "Línea 7"),
            "A",
            explanation = "La línea 4 recorre el trayecto entre Argüelles y Pinar de Chamartín."
        ),
        Question(
            20112,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Moncloa con Villaverde Alto?",
            mapOf("A" to "Línea 3", "B" to "Línea 6", "C" to "Línea 10", "D" to "Línea 11"),
            "A",
            explanation = "La línea 3 enlaza Moncloa con Villaverde Alto."
        ),
        Question(
            20113,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Casa de Campo con Alameda de Osuna?",
            mapOf("A" to "Línea 5", "B" to "Línea 8", "C" to "Línea 10", "D" to "Línea 11"),
            "A",
            explanation = "La línea 5 une Casa de Campo con Alameda de Osuna."
        ),
        Question(
            20114,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Pitis con Hospital del Henares?",
            mapOf("A" to "Línea 7", "B" to "Línea 9", "C" to "Línea 10", "D" to "Línea 12"),
            "A",
            explanation = "La línea 7 recorre el trayecto entre Pitis y Hospital del Henares."
        ),
        Question(
            20115,
            "Líneas, cabeceras y conexiones",
            "¿Qué línea conecta Nuevos Ministerios con Aeropuerto T4?",
            mapOf("A" to "Línea 8", "B" to "Línea 6", "C" to "Línea 10", "D" to "Línea 12"),
            "A",
            explanation = "La línea 8 une Nuevos Ministerios con Aeropuerto T4."
        ),
        Question(
            20116,
            "Líneas especiales y tarifas",
            "¿Qué nombre tarifario recibe el tramo Barrio del Puerto - Hospital del Henares de la línea 7?",
            mapOf("A" to "MetroEste", "B" to "MetroNorte", "C" to "MetroSur", "D" to "T.F.M."),
            "A",
            explanation = "La tabla oficial de tarifas identifica el tramo Barrio del Puerto - Hospital del Henares como MetroEste."
        ),
        Question(
            20117,
            "Líneas especiales y tarifas",
            "¿Qué tramo de la línea 10 se identifica tarifariamente como MetroNorte?",
            mapOf(
                "A" to "La Granja - Hospital Infanta Sofía",
                "B" to "Tres Olivos - Plaza de Castilla",
                "C" to "Chamartín - Puerta del Sur",
                "D" to "Casa de Campo - Joaquín Vilumbrales"
            ),
            "A",
            explanation = "La web oficial de tarifas señala como MetroNorte el tramo La Granja - Hospital Infanta Sofía."
        ),
        Question(
            20118,
            "Líneas especiales y tarifas",
            "¿Qué tramo de la línea 9 se corresponde con T.F.M. según la tabla oficial?",
            mapOf(
                "A" to "Puerta de Arganda - Arganda del Rey",
                "B" to "Paco de Lucía - Colombia",
                "C" to "Avenida de América - Sainz de Baranda",
                "D" to "Colombia - Puerta de Arganda"
            ),
            "A",
            explanation = "T.F.M. identifica el tramo Puerta de Arganda - Arganda del Rey de la línea 9."
        ),
        Question(
            20119,
            "Líneas especiales y tarifas",
            "¿Qué ámbito cubre el billete combinado según la tabla oficial de tarifas?",
            mapOf(
                "A" to "Metro y Metro Ligero ML1, ML2 y ML3",
                "B" to "Solo Metro zona A",
                "C" to "Solo MetroSur y MetroNorte",
                "D" to "Solo línea 8 y aeropuerto"
            ),
            "A",
            explanation = "El billete combinado es válido en Metro y Metro Ligero 1, 2 y 3."
        ),
        Question(
            20120,
            "Líneas especiales y tarifas",
            "¿Qué título de 10 viajes incluye Metro, EMT y ML1 según la tabla oficial de tarifas?",
            mapOf("A" to "Metrobús", "B" to "MetroNorte", "C" to "Combinado", "D" to "T.F.M."),
            "A",
            explanation = "El título Metrobús de 10 viajes cubre Metro zona A, EMT y ML1."
        ),
        Question(
            20121,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas de Metro confluyen en Plaza de España?",
            mapOf("A" to "3 y 10", "B" to "2 y 10", "C" to "3 y 5", "D" to "5 y 10"),
            "A",
            explanation = "Plaza de España conecta las líneas 3 y 10."
        ),
        Question(
            20122,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Ópera?",
            mapOf("A" to "2 y 5", "B" to "1 y 5", "C" to "2 y 3", "D" to "3 y 5"),
            "A",
            explanation = "Ópera es estación de conexión entre las líneas 2 y 5."
        ),
        Question(
            20123,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Ventas?",
            mapOf("A" to "2 y 5", "B" to "2 y 4", "C" to "4 y 5", "D" to "5 y 6"),
            "A",
            explanation = "Ventas enlaza las líneas 2 y 5."
        ),
        Question(
            20124,
            "Líneas, cabeceras y conexiones",
            "¿Qué líneas conectan en Retiro?",
            mapOf("A" to "Ninguna; solo la línea 2", "B" to "2 y 4", "C" to "2 y 9", "D" to "2 y Ramal"),
            "A",
            explanation = "Retiro es estación de la línea 2 sin enlace con otras líneas de Metro."
        ),
        Question(
            20125,
            "Líneas, cabeceras y conexiones",
            "¿Qué estación enlaza la línea 1 con la línea 4 y además da acceso cercano al museo de Chamberí?",
            mapOf("A" to "Bilbao", "B" to "Tribunal", "C" to "Iglesia", "D" to "Goya"),
            "A",
            explanation = "Bilbao conecta las líneas 1 y 4 y figura entre los accesos cercanos al museo de Chamberí."
        ),
        Question(
            20126,
            "Líneas, cabeceras y conexiones",
            "¿Qué estación enlaza la línea 1 con la 10 y además coincide con el museo de trenes históricos?",
            mapOf("A" to "Chamartín", "B" to "Tribunal", "C" to "Plaza de Castilla", "D" to "Nuevos Ministerios"),
            "A",
            explanation = "Chamartín conecta las líneas 1 y 10 y alberga la exposición de trenes históricos."
        ),
        Question(
            20127,
            "Líneas, cabeceras y conexiones",
            "¿En qué estación confluyen la línea 1, la línea 4 y ML1?",
            mapOf("A" to "Pinar de Chamartín", "B" to "Chamartín", "C" to "Colombia", "D" to "Mar de Cristal"),
            "A",
            explanation = "Pinar de Chamartín es el punto donde enlazan las líneas 1 y 4 de Metro con ML1."
        ),
        Question(
            20128,
            "Líneas, cabeceras y conexiones",
            "¿Qué intercambiador permite pasar de Metro a ML2 y ML3 sin salir de Colonia Jardín?",
            mapOf("A" to "Colonia Jardín", "B" to "Príncipe Pío", "C" to "Pinar de Chamartín", "D" to "Moncloa"),
            "A",
            explanation = "Colonia Jardín es la estación de intercambio con ML2 y ML3."
        ),
        Question(
            20129,
            "Líneas, cabeceras y conexiones",
            "¿Qué estación marca el punto de cambio entre el tramo urbano de la línea 9 y el tramo tarifario T.F.M.?",
            mapOf("A" to "Puerta de Arganda", "B" to "Sainz de Baranda", "C" to "Colombia", "D" to "Arganda del Rey"),
            "A",
            explanation = "La tabla oficial identifica Puerta de Arganda como inicio del tramo T.F.M. hacia Arganda del Rey."
        ),
        Question(
            20130,
            "Líneas, cabeceras y conexiones",
            "¿Qué estación de la línea 10 aparece también incluida expresamente en el ámbito de MetroSur junto con Puerta del Sur?",
            mapOf("A" to "Joaquín Vilumbrales", "B" to "Tres Olivos", "C" to "La Granja", "D" to "Begoña"),
            "A",
            explanation = "La tabla oficial de tarifas incluye Joaquín Vilumbrales, junto con Puerta del Sur, dentro del ámbito de MetroSur."
        ),
        Question(
            20131,
            "Servicios y estaciones",
            "¿Qué estación figura en la línea 8 con oficina de gestión TTP entre sus servicios?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Colombia", "C" to "Mar de Cristal", "D" to "Aeropuerto T4"),
            "A",
            explanation = "La ficha oficial de Nuevos Ministerios incluye oficina de gestión TTP entre sus servicios."
        ),
        Question(
            20132,
            "Servicios y estaciones",
            "¿Qué estación de la línea 8 aparece con pasillo rodante entre sus servicios oficiales?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Pinar del Rey", "C" to "Colombia", "D" to "Feria de Madrid"),
            "A",
            explanation = "Nuevos Ministerios muestra 'moving walkway' o pasillo rodante en su ficha de servicios."
        ),
        Question(
            20133,
            "Servicios y estaciones",
            "¿Qué estación de la línea 8 figura con aparcamiento para bicicletas en la información oficial?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Mar de Cristal", "C" to "Colombia", "D" to "Barajas"),
            "A",
            explanation = "La ficha de Nuevos Ministerios incluye aparcamiento para bicicletas."
        ),
        Question(
            20134,
            "Servicios y estaciones",
            "¿Qué estación de la línea 8 figura con servicio de la O.N.C.E. en su ficha oficial?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Aeropuerto T1-T2-T3", "C" to "Pinar del Rey", "D" to "Colombia"),
            "A",
            explanation = "Entre los servicios de Nuevos Ministerios figura también O.N.C.E."
        ),
        Question(
            20135,
            "Servicios y estaciones",
            "¿Qué estación de la línea 8 aparece con parking disuasorio de pago en lugar de gratuito?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Canillejas", "C" to "Arganda del Rey", "D" to "Puerta del Sur"),
            "A",
            explanation = "La ficha oficial de Nuevos Ministerios indica parking disuasorio de pago."
        ),
        Question(
            20136,
            "Accesos y vestíbulos",
            "¿Qué vestíbulo de Nuevos Ministerios incluye los accesos 'Orense' y 'Agustín de Bethancourt'?",
            mapOf("A" to "Orense", "B" to "Azca-Renfe", "C" to "Paseo de la Castellana", "D" to "RENFE-Distribuidor"),
            "A",
            explanation = "En la ficha oficial ambos accesos aparecen bajo el vestíbulo Orense."
        ),
        Question(
            20137,
            "Accesos y vestíbulos",
            "¿Qué acceso de Nuevos Ministerios figura en el vestíbulo RENFE-Distribuidor?",
            mapOf("A" to "RENFE Cercanías", "B" to "Centro Comercial", "C" to "Orense", "D" to "Azca-Cercanías-Ascensor 1"),
            "A",
            explanation = "La ficha oficial sitúa 'RENFE Cercanías' dentro del vestíbulo RENFE-Distribuidor."
        ),
        Question(
            20138,
            "Accesos y vestíbulos",
            "¿Qué acceso de Nuevos Ministerios aparece en el vestíbulo Azca-Renfe junto a dos ascensores de Cercanías?",
            mapOf("A" to "Centro Comercial", "B" to "Orense", "C" to "Renfe - Arcadas", "D" to "Agustín de Bethancourt"),
            "A",
            explanation = "En Azca-Renfe aparece el acceso 'Centro Comercial' junto a dos accesos denominados Azca-Cercanías-Ascensor."
        ),
        Question(
            20139,
            "Servicios y estaciones",
            "¿Qué estación de la línea 9 figura con Bibliometro y Metroteca según la información oficial?",
            mapOf("A" to "Arganda del Rey", "B" to "Mirasierra", "C" to "Herrera Oria", "D" to "Estrella"),
            "A",
            explanation = "La ficha oficial de Arganda del Rey reúne Bibliometro y Metroteca."
        ),
        Question(
            20140,
            "Servicios y estaciones",
            "¿En qué zona tarifaria figura Arganda del Rey según la ficha de la línea 9?",
            mapOf("A" to "B1", "B" to "B2", "C" to "B3", "D" to "A"),
            "C",
            explanation = "Arganda del Rey aparece en la zona tarifaria B3."
        ),
        Question(
            20141,
            "Accesos y vestíbulos",
            "¿Qué nombre recibe el vestíbulo de Arganda del Rey en la información oficial consultada?",
            mapOf("A" to "Costa Brava", "B" to "Arganda Centro", "C" to "Ascensor", "D" to "Puerta del Rey"),
            "A",
            explanation = "La ficha oficial mostrada para Arganda del Rey recoge el vestíbulo Costa Brava."
        ),
        Question(
            20142,
            "Accesos y vestíbulos",
            "¿Qué dos accesos aparecen en el vestíbulo Costa Brava de Arganda del Rey?",
            mapOf("A" to "Ascensor y Costa Brava", "B" to "Renfe y Ascensor", "C" to "Costa Brava y Correspondencia TFM", "D" to "Bibliometro y Ascensor"),
            "A",
            explanation = "En el vestíbulo Costa Brava aparecen los accesos 'Ascensor' y 'Costa Brava'."
        ),
        Question(
            20143,
            "Servicios y estaciones",
            "¿Qué estación terminal de la línea 10 aparece en zona B1 y con validación a la salida?",
            mapOf("A" to "Hospital Infanta Sofía", "B" to "Tres Olivos", "C" to "Plaza de Castilla", "D" to "Tribunal"),
            "A",
            explanation = "Hospital Infanta Sofía figura en zona B1 y con el servicio de atención a la tarifa o validación a la salida."
        ),
        Question(
            20144,
            "Accesos y vestíbulos",
            "¿Qué acceso aparece en la estación Hospital Infanta Sofía además del ascensor y del acceso homónimo?",
            mapOf("A" to "Poeta Rafael Morales", "B" to "Avenida de la Libertad", "C" to "Plaza de Toros", "D" to "Costa Brava"),
            "A",
            explanation = "La ficha oficial de Hospital Infanta Sofía incluye el acceso Poeta Rafael Morales."
        ),
        Question(
            20145,
            "Accesos y vestíbulos",
            "¿Qué estación de la línea 10 tiene como acceso principal 'Avda. Plaza de Toros'?",
            mapOf("A" to "Reyes Católicos", "B" to "Baunatal", "C" to "Hospital Infanta Sofía", "D" to "Marqués de la Valdavia"),
            "A",
            explanation = "La ficha oficial de Reyes Católicos muestra el acceso Avda. Plaza de Toros además del ascensor."
        ),
        Question(
            20146,
            "Servicios y estaciones",
            "¿Qué estación de la línea 10 aparece en zona B1, accesible y con validación a la salida, pero solo con dos accesos oficiales en su ficha?",
            mapOf("A" to "Reyes Católicos", "B" to "Chamartín", "C" to "Fuencarral", "D" to "Lago"),
            "A",
            explanation = "Reyes Católicos aparece en B1, es accesible y su ficha recoge dos accesos: Avda. Plaza de Toros y Ascensor."
        ),
        Question(
            20147,
            "Servicios y estaciones",
            "¿Qué estación de enlace entre línea 10 y línea 12 muestra Bibliometro, aparcamiento de bicicletas, fotomatón y validación a la salida?",
            mapOf("A" to "Puerta del Sur", "B" to "Joaquín Vilumbrales", "C" to "Casa de Campo", "D" to "Laguna"),
            "A",
            explanation = "La ficha de Puerta del Sur reúne esos servicios junto a su condición de estación accesible."
        ),
        Question(
            20148,
            "Accesos y vestíbulos",
            "¿Qué nombre recibe el vestíbulo principal de Puerta del Sur que agrupa los accesos de Avenida de la Libertad?",
            mapOf("A" to "Alcalde Joaquín Vilumbrales", "B" to "Olímpico Francisco Fernández Ochoa", "C" to "Puerta de Alcorcón", "D" to "Costa Brava"),
            "A",
            explanation = "Los accesos Avenida de la Libertad, pares e impares, y el ascensor se sitúan bajo el vestíbulo Alcalde Joaquín Vilumbrales."
        ),
        Question(
            20149,
            "Accesos y vestíbulos",
            "¿Qué acceso singular aparece en el segundo vestíbulo de Puerta del Sur?",
            mapOf("A" to "Olímpico Francisco Fernández Ochoa", "B" to "Avenida de la Libertad, pares", "C" to "Avenida de la Libertad, impares", "D" to "Ascensor"),
            "A",
            explanation = "El segundo vestíbulo de Puerta del Sur es Olímpico Francisco Fernández Ochoa y contiene un acceso con ese mismo nombre."
        ),
        Question(
            20150,
            "Servicios y estaciones",
            "¿Qué estación de la línea 5 presenta los servicios de estación accesible, ascensores, escaleras, desfibrilador y cobertura móvil, y además el acceso 'Corbeta'?",
            mapOf("A" to "Alameda de Osuna", "B" to "El Capricho", "C" to "Canillejas", "D" to "Casa de Campo"),
            "A",
            explanation = "La ficha de Alameda de Osuna muestra ese conjunto de servicios y el acceso Corbeta."
        ),
        Question(
            20151,
            "Accesos y vestíbulos",
            "¿Qué estación de la línea 5 tiene un vestíbulo llamado 'Velero' además del de 'Pinos de Osuna'?",
            mapOf("A" to "El Capricho", "B" to "Canillejas", "C" to "Alameda de Osuna", "D" to "Pacífico"),
            "A",
            explanation = "El Capricho presenta los vestíbulos Pinos de Osuna y Velero en su ficha oficial."
        ),
        Question(
            20152,
            "Servicios y estaciones",
            "¿Qué estación de la línea 5 combina escaleras mecánicas, desfibrilador, cobertura móvil y parking disuasorio gratuito, pero no figura como accesible en la ficha mostrada?",
            mapOf("A" to "Canillejas", "B" to "El Capricho", "C" to "Alameda de Osuna", "D" to "Pueblo Nuevo"),
            "A",
            explanation = "La ficha consultada de Canillejas mostraba escaleras, desfibrilador, cobertura móvil y parking disuasorio gratuito, pero no el icono de estación accesible."
        ),
        Question(
            20153,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 1 figura con acceso de bicicletas sin limitación horaria todos los días?",
            mapOf(
                "A" to "Miguel Hernández - Valdecarros",
                "B" to "Sol - Valdecarros",
                "C" to "Pinar de Chamartín - Tribunal",
                "D" to "Atocha - Nueva Numancia"
            ),
            "A",
            explanation = "La normativa oficial de acceso con bicicletas incluye el tramo Miguel Hernández - Valdecarros sin limitación horaria."
        ),
        Question(
            20154,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 3 aparece con acceso de bicicletas sin limitación horaria?",
            mapOf(
                "A" to "Villaverde Alto - Hospital 12 de Octubre",
                "B" to "Moncloa - Embajadores",
                "C" to "Legazpi - Sol",
                "D" to "Lavapiés - Moncloa"
            ),
            "A",
            explanation = "La normativa oficial señala el tramo Villaverde Alto - Hospital 12 de Octubre con acceso sin limitación horaria para bicicletas."
        ),
        Question(
            20155,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 5 figura con acceso de bicicletas sin limitación horaria?",
            mapOf(
                "A" to "Alameda de Osuna - Canillejas",
                "B" to "Casa de Campo - Ópera",
                "C" to "Acacias - Diego de León",
                "D" to "Ventas - Pueblo Nuevo"
            ),
            "A",
            explanation = "La normativa de acceso con bicicletas cita el tramo Alameda de Osuna - Canillejas sin limitación horaria."
        ),
        Question(
            20156,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 7 aparece en la normativa oficial con acceso sin limitación horaria para bicicletas?",
            mapOf(
                "A" to "Hospital del Henares - Estadio Metropolitano",
                "B" to "Pitis - Canal",
                "C" to "García Noblejas - Pueblo Nuevo",
                "D" to "Cartagena - Avenida de América"
            ),
            "A",
            explanation = "La normativa oficial recoge el tramo Hospital del Henares - Estadio Metropolitano con acceso sin limitación horaria."
        ),
        Question(
            20157,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 9 figura con acceso de bicicletas sin limitación horaria?",
            mapOf(
                "A" to "Arganda del Rey - Pavones",
                "B" to "Paco de Lucía - Avenida de América",
                "C" to "Sainz de Baranda - Ibiza",
                "D" to "Colombia - Núñez de Balboa"
            ),
            "A",
            explanation = "La normativa oficial cita el tramo Arganda del Rey - Pavones con acceso sin limitación horaria para bicicletas."
        ),
        Question(
            20158,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 10 aparece con acceso de bicicletas sin limitación horaria todos los días?",
            mapOf(
                "A" to "Hospital Infanta Sofía - Las Tablas",
                "B" to "Chamartín - Tribunal",
                "C" to "Plaza de Castilla - Nuevos Ministerios",
                "D" to "Santiago Bernabéu - Tribunal"
            ),
            "A",
            explanation = "La normativa oficial recoge el tramo Hospital Infanta Sofía - Las Tablas con acceso sin limitación horaria para bicicletas."
        ),
        Question(
            20159,
            "Líneas y normativa de acceso",
            "¿Qué tramo de la línea 10 figura también con acceso de bicicletas sin limitación horaria en el sector sur?",
            mapOf(
                "A" to "Casa de Campo - Puerta del Sur",
                "B" to "Príncipe Pío - Tribunal",
                "C" to "Nuevos Ministerios - Chamartín",
                "D" to "Colonia Jardín - Puerta de Boadilla"
            ),
            "A",
            explanation = "La normativa oficial incluye asimismo el tramo Casa de Campo - Puerta del Sur con acceso de bicicletas sin limitación horaria."
        ),
        Question(
            20160,
            "Metro Ligero y conexiones",
            "¿Qué modo conecta Colonia Jardín con Estación de Aravaca?",
            mapOf("A" to "ML2", "B" to "ML1", "C" to "ML3", "D" to "Ramal"),
            "A",
            explanation = "ML2 une Colonia Jardín con Estación de Aravaca."
        ),
        Question(
            20161,
            "Metro Ligero y conexiones",
            "¿Qué modo conecta Colonia Jardín con Puerta de Boadilla?",
            mapOf("A" to "ML3", "B" to "ML1", "C" to "ML2", "D" to "Línea 12"),
            "A",
            explanation = "ML3 conecta Colonia Jardín con Puerta de Boadilla."
        ),
        Question(
            20162,
            "Metro Ligero y conexiones",
            "¿Qué estación funciona como nodo de intercambio entre la línea 10 y los dos ramales ML2 y ML3?",
            mapOf("A" to "Colonia Jardín", "B" to "Pinar de Chamartín", "C" to "Príncipe Pío", "D" to "Ópera"),
            "A",
            explanation = "Colonia Jardín es el punto de enlace entre la línea 10 y los dos ramales de Metro Ligero ML2 y ML3."
        ),
        Question(
            20163,
            "Ramal y Metro Ligero",
            "¿Qué denominación recibe oficialmente la línea que une Ópera y Príncipe Pío?",
            mapOf("A" to "Ramal", "B" to "ML0", "C" to "Línea circular corta", "D" to "Enlace Real"),
            "A",
            explanation = "La conexión entre Ópera y Príncipe Pío recibe oficialmente el nombre de Ramal."
        ),
        Question(
            20164,
            "Ramal y Metro Ligero",
            "¿Qué estación del Ramal enlaza además con las líneas 2 y 5?",
            mapOf("A" to "Ópera", "B" to "Príncipe Pío", "C" to "Ninguna, el Ramal es aislado", "D" to "Moncloa"),
            "A",
            explanation = "Ópera conecta el Ramal con las líneas 2 y 5."
        ),
        Question(
            20165,
            "Ramal y Metro Ligero",
            "¿Qué estación del Ramal enlaza además con las líneas 6 y 10?",
            mapOf("A" to "Príncipe Pío", "B" to "Ópera", "C" to "Lago", "D" to "Casa de Campo"),
            "A",
            explanation = "Príncipe Pío enlaza el Ramal con las líneas 6 y 10."
        ),
        Question(
            20166,
            "Ramal y Metro Ligero",
            "Si un viajero sale de la línea 2 en Ópera y toma el Ramal, ¿a qué estación de destino llega?",
            mapOf("A" to "Príncipe Pío", "B" to "Moncloa", "C" to "Casa de Campo", "D" to "Sol"),
            "A",
            explanation = "El Ramal comunica exclusivamente Ópera con Príncipe Pío."
        ),
        Question(
            20167,
            "Metro Ligero y conexiones",
            "¿Qué línea de Metro Ligero parte de Pinar de Chamartín?",
            mapOf("A" to "ML1", "B" to "ML2", "C" to "ML3", "D" to "Ramal"),
            "A",
            explanation = "ML1 tiene su cabecera en Pinar de Chamartín."
        ),
        Question(
            20168,
            "Metro Ligero y conexiones",
            "¿Qué cabecera comparte Colonia Jardín tanto con ML2 como con ML3?",
            mapOf("A" to "Colonia Jardín", "B" to "Las Tablas", "C" to "Pinar de Chamartín", "D" to "Príncipe Pío"),
            "A",
            explanation = "Tanto ML2 como ML3 parten de Colonia Jardín."
        ),
        Question(
            20169,
            "Metro Ligero y conexiones",
            "¿Qué destino es exclusivo de ML2 y no de ML3?",
            mapOf("A" to "Estación de Aravaca", "B" to "Puerta de Boadilla", "C" to "Las Tablas", "D" to "Príncipe Pío"),
            "A",
            explanation = "ML2 termina en Estación de Aravaca, mientras ML3 termina en Puerta de Boadilla."
        ),
        Question(
            20170,
            "Metro Ligero y conexiones",
            "¿Qué destino es exclusivo de ML3 y no de ML2?",
            mapOf("A" to "Puerta de Boadilla", "B" to "Estación de Aravaca", "C" to "Las Tablas", "D" to "Ópera"),
            "A",
            explanation = "ML3 llega a Puerta de Boadilla, mientras ML2 se dirige a Estación de Aravaca."
        ),
        Question(
            20171,
            "Ramal y Metro Ligero",
            "¿Cuál de estas relaciones es correcta?",
            mapOf(
                "A" to "ML1-Pinar de Chamartín, ML2-Estación de Aravaca, ML3-Puerta de Boadilla",
                "B" to "ML1-Colonia Jardín, ML2-Las Tablas, ML3-Ópera",
                "C" to "Ramal-Las Tablas, ML2-Príncipe Pío, ML3-Ópera",
                "D" to "ML1-Puerta de Boadilla, ML2-Pinar de Chamartín, ML3-Estación de Aravaca"
            ),
            "A",
            explanation = "Esa es la correspondencia correcta de cabeceras y destinos para ML1, ML2 y ML3."
        ),
        Question(
            20172,
            "Líneas y normativa de acceso",
            "¿Qué línea aparece con toda la línea habilitada sin limitación horaria para bicicletas según la normativa oficial?",
            mapOf("A" to "Línea 12", "B" to "Línea 2", "C" to "Línea 4", "D" to "Ramal"),
            "A",
            explanation = "La normativa oficial incluye toda la línea 12 MetroSur sin limitación horaria para el acceso con bicicletas."
        ),
        Question(
            20173,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera sur de la línea 1?",
            mapOf("A" to "Valdecarros", "B" to "Pinar de Chamartín", "C" to "Miguel Hernández", "D" to "Sol"),
            "A",
            explanation = "La línea 1 tiene como cabeceras Pinar de Chamartín y Valdecarros; esta última es la cabecera sur."
        ),
        Question(
            20174,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera norte de la línea 3?",
            mapOf("A" to "Moncloa", "B" to "Villaverde Alto", "C" to "Embajadores", "D" to "Sol"),
            "A",
            explanation = "La línea 3 tiene como cabeceras Moncloa y Villaverde Alto; Moncloa es su terminal norte."
        ),
        Question(
            20175,
            "Cabeceras y estaciones terminales",
            "¿Qué estación actúa como cabecera occidental de la línea 4?",
            mapOf("A" to "Argüelles", "B" to "Pinar de Chamartín", "C" to "Alonso Martínez", "D" to "Mar de Cristal"),
            "A",
            explanation = "La línea 4 tiene como extremos Argüelles y Pinar de Chamartín; Argüelles es la cabecera occidental."
        ),
        Question(
            20176,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera oriental de la línea 5?",
            mapOf("A" to "Alameda de Osuna", "B" to "Casa de Campo", "C" to "Canillejas", "D" to "Ventas"),
            "A",
            explanation = "La línea 5 une Casa de Campo con Alameda de Osuna, que es su cabecera oriental."
        ),
        Question(
            20177,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera noroeste de la línea 7?",
            mapOf("A" to "Pitis", "B" to "Hospital del Henares", "C" to "Avenida de la Ilustración", "D" to "Estadio Metropolitano"),
            "A",
            explanation = "La línea 7 tiene por extremos Pitis y Hospital del Henares; Pitis es su cabecera noroeste."
        ),
        Question(
            20178,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera este de la línea 8?",
            mapOf("A" to "Aeropuerto T4", "B" to "Nuevos Ministerios", "C" to "Mar de Cristal", "D" to "Colombia"),
            "A",
            explanation = "La línea 8 enlaza Nuevos Ministerios con Aeropuerto T4, que funciona como cabecera este."
        ),
        Question(
            20179,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera norte de la línea 9?",
            mapOf("A" to "Paco de Lucía", "B" to "Arganda del Rey", "C" to "Puerta de Arganda", "D" to "Mirasierra"),
            "A",
            explanation = "La línea 9 tiene como extremos Paco de Lucía y Arganda del Rey; Paco de Lucía es la terminal norte."
        ),
        Question(
            20180,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es la cabecera sur de la línea 10?",
            mapOf("A" to "Puerta del Sur", "B" to "Hospital Infanta Sofía", "C" to "Casa de Campo", "D" to "Joaquín Vilumbrales"),
            "A",
            explanation = "La línea 10 une Hospital Infanta Sofía con Puerta del Sur, cabecera sur de la línea."
        ),
        Question(
            20181,
            "Cabeceras y estaciones terminales",
            "¿Qué estación es actualmente una de las dos cabeceras de la línea 11?",
            mapOf("A" to "La Fortuna", "B" to "Puerta del Sur", "C" to "Pan Bendito", "D" to "Leganés Central"),
            "A",
            explanation = "La línea 11 tiene como cabeceras Plaza Elíptica y La Fortuna."
        ),
        Question(
            20182,
            "Servicios y estaciones",
            "¿Qué estación combina Metroteca y conexión con Cercanías, pero no figura con Bibliometro en su ficha oficial?",
            mapOf("A" to "Laguna", "B" to "Arganda del Rey", "C" to "Puerta del Sur", "D" to "Nuevos Ministerios"),
            "A",
            explanation = "La ficha de Laguna muestra Metroteca y conexión con Cercanías Renfe, mientras Bibliometro no figura entre sus servicios."
        ),
        Question(
            20183,
            "Servicios y estaciones",
            "¿Qué cabecera de la línea 1 figura en zona A, con validación a la salida y servicio de fotomatón?",
            mapOf("A" to "Pinar de Chamartín", "B" to "Valdecarros", "C" to "Miguel Hernández", "D" to "Sol"),
            "A",
            explanation = "Pinar de Chamartín es cabecera de la línea 1, está en zona A y su ficha oficial muestra validación a la salida y fotomatón."
        ),
        Question(
            20184,
            "Servicios y estaciones",
            "¿Qué estación de la línea 8 combina pasillos rodantes, oficina de gestión TTP, parking disuasorio de pago, quioscos ONCE y fotomatón?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Feria de Madrid", "C" to "Colombia", "D" to "Aeropuerto T4"),
            "A",
            explanation = "La ficha oficial de Nuevos Ministerios reúne esos servicios, entre ellos pasillos rodantes, oficina TTP, parking de pago, ONCE y fotomatón."
        ),
        Question(
            20185,
            "Estaciones límite y zonas",
            "¿Qué cabecera de la línea 9 se encuentra en zona B3?",
            mapOf("A" to "Arganda del Rey", "B" to "Paco de Lucía", "C" to "Puerta de Arganda", "D" to "Mirasierra"),
            "A",
            explanation = "Arganda del Rey es la cabecera suroriental de la línea 9 y figura en zona B3."
        ),
        Question(
            20186,
            "Estaciones límite y zonas",
            "¿Desde qué estación comienza el tramo específico T.F.M. de la línea 9 indicado en las tarifas oficiales?",
            mapOf("A" to "Puerta de Arganda", "B" to "Sainz de Baranda", "C" to "Pavones", "D" to "Rivas Vaciamadrid"),
            "A",
            explanation = "Las tarifas oficiales sitúan el tramo T.F.M. de la línea 9 entre Puerta de Arganda y Arganda del Rey."
        ),
        Question(
            20187,
            "Servicios y estaciones",
            "¿Qué estación terminal de la línea 10 en zona B1 figura con tres accesos oficiales llamados Poeta Rafael Morales, Hospital Infanta Sofía y Ascensor?",
            mapOf("A" to "Hospital Infanta Sofía", "B" to "Reyes Católicos", "C" to "La Granja", "D" to "Puerta del Sur"),
            "A",
            explanation = "La ficha oficial de Hospital Infanta Sofía muestra esos tres accesos y además el servicio de validación a la salida."
        ),
        Question(
            20188,
            "Servicios y estaciones",
            "¿Qué estación de la línea 10 en zona B1 aparece con validación a la salida y solo dos accesos oficiales: Avda. Plaza de Toros y Ascensor?",
            mapOf("A" to "Reyes Católicos", "B" to "Baunatal", "C" to "Hospital Infanta Sofía", "D" to "Manuel de Falla"),
            "A",
            explanation = "La ficha de Reyes Católicos muestra validación a la salida y únicamente esos dos accesos."
        ),
        Question(
            20189,
            "Servicios y estaciones",
            "¿Qué estación de la línea 6 figura con 'Espacio histórico de Metro' en lugar de Metroteca?",
            mapOf("A" to "Carpetana", "B" to "Laguna", "C" to "Oporto", "D" to "Lucero"),
            "A",
            explanation = "La ficha oficial de Carpetana muestra el servicio 'Espacio histórico de Metro', mientras Laguna figura con Metroteca."
        ),
        Question(
            20190,
            "Estaciones límite y zonas",
            "¿Qué cabecera de la línea 8 mantiene zona tarifaria A a pesar de encontrarse en el aeropuerto?",
            mapOf("A" to "Aeropuerto T4", "B" to "Nuevos Ministerios", "C" to "Mar de Cristal", "D" to "Colombia"),
            "A",
            explanation = "Aeropuerto T4 es cabecera de la línea 8 y figura en zona tarifaria A en la información oficial."
        ),
        Question(
            20191,
            "Tecnología en estaciones",
            "¿En qué estación comenzó la segunda fase de 2026 de sustitución por tornos inteligentes y nuevas máquinas expendedoras?",
            mapOf("A" to "Ventas", "B" to "Sol", "C" to "Nuevos Ministerios", "D" to "Moncloa"),
            "A",
            explanation = "La nota oficial de febrero de 2026 indica que la segunda fase arrancó en la estación de Ventas."
        ),
        Question(
            20192,
            "Tecnología en estaciones",
            "¿En qué estación de la línea 8 se presentó el nuevo sistema de pago directo con tarjeta bancaria en los tornos?",
            mapOf("A" to "Feria de Madrid", "B" to "Nuevos Ministerios", "C" to "Aeropuerto T4", "D" to "Mar de Cristal"),
            "A",
            explanation = "La presentación oficial del pago directo con tarjeta bancaria en tornos se realizó en la estación Feria de Madrid."
        ),
        Question(
            20193,
            "Control y líneas",
            "¿Qué TICS actual supervisa la línea 1 según la distribución citada en la nota oficial?",
            mapOf("A" to "Pacífico", "B" to "Ventas", "C" to "Moncloa", "D" to "Puerta del Sur"),
            "A",
            explanation = "La nota de abril de 2026 sitúa en Pacífico el TICS de la línea 1."
        ),
        Question(
            20194,
            "Control y líneas",
            "¿Qué TICS actual agrupa la línea 2 y el Ramal según la nota oficial?",
            mapOf("A" to "Ventas", "B" to "Ópera", "C" to "Moncloa", "D" to "Nuevos Ministerios"),
            "A",
            explanation = "La distribución vigente citada en la nota asigna a Ventas la supervisión de la línea 2 y el Ramal."
        ),
        Question(
            20195,
            "Control y líneas",
            "¿Qué TICS actual se indica para la línea 3?",
            mapOf("A" to "Moncloa", "B" to "Pacífico", "C" to "Avenida de América", "D" to "Plaza Elíptica"),
            "A",
            explanation = "La nota señala Moncloa como TICS actual para la línea 3."
        ),
        Question(
            20196,
            "Control y líneas",
            "¿Qué TICS actual aparece asociado a la línea 7?",
            mapOf("A" to "Avenida de América", "B" to "Sainz de Baranda", "C" to "Mar de Cristal", "D" to "Pinar de Chamartín"),
            "A",
            explanation = "Entre los TICS actuales, la nota asigna Avenida de América a la línea 7."
        ),
        Question(
            20197,
            "Control y líneas",
            "¿Qué TICS actual figura para la línea 10?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Plaza Elíptica", "C" to "Mar de Cristal", "D" to "Conde de Casal"),
            "A",
            explanation = "La distribución actual citada en la nota sitúa en Nuevos Ministerios el TICS de la línea 10."
        ),
        Question(
            20198,
            "Control y líneas",
            "¿Qué TICS actual supervisa la línea 12 según la nota oficial?",
            mapOf("A" to "Puerta del Sur", "B" to "Plaza Elíptica", "C" to "Conde de Casal", "D" to "Pacífico"),
            "A",
            explanation = "Puerta del Sur figura como el TICS actual de la línea 12 en la nota de ampliación."
        ),
        Question(
            20199,
            "Control y líneas",
            "¿Qué futura ubicación TICS se prevé para la línea 8?",
            mapOf("A" to "Mar de Cristal", "B" to "Feria de Madrid", "C" to "Nuevos Ministerios", "D" to "Colombia"),
            "A",
            explanation = "La planificación de nuevos TICS sitúa el de la línea 8 en Mar de Cristal."
        ),
        Question(
            20200,
            "Control y líneas",
            "¿Qué futura ubicación TICS se prevé para la línea 11?",
            mapOf("A" to "Plaza Elíptica", "B" to "La Fortuna", "C" to "Conde de Casal", "D" to "Moncloa"),
            "A",
            explanation = "La nota oficial prevé el nuevo TICS de la línea 11 en Plaza Elíptica."
        ),
        Question(
            20201,
            "Control y líneas",
            "¿Qué estación aparece entre los puestos específicos previstos para la supervisión de la futura L6 automática?",
            mapOf("A" to "Laguna", "B" to "Arganda del Rey", "C" to "Las Tablas", "D" to "Canillejas"),
            "A",
            explanation = "Para la futura automatización de la L6 se citan puestos en estaciones como Laguna, además de Pacífico, Moncloa o Príncipe Pío."
        ),
        Question(
            20202,
            "Servicios y estaciones",
            "¿Qué cabecera de la línea 10 se encuentra en zona B1 y figura con validación a la salida, desfibrilador y cobertura móvil?",
            mapOf("A" to "Hospital Infanta Sofía", "B" to "Puerta del Sur", "C" to "Casa de Campo", "D" to "Nuevos Ministerios"),
            "A",
            explanation = "La ficha oficial de Hospital Infanta Sofía muestra zona B1, validación a la salida, desfibrilador y cobertura móvil."
        ),
        Question(
            20203,
            "Control y líneas",
            "¿Qué futura ubicación TICS está prevista para la línea 4 y ML1?",
            mapOf("A" to "Pinar de Chamartín", "B" to "Mar de Cristal", "C" to "Ópera", "D" to "Conde de Casal"),
            "A",
            explanation = "La planificación de nuevos TICS prevé para la línea 4 y ML1 una ubicación en Pinar de Chamartín."
        ),
        Question(
            20204,
            "Control y líneas",
            "¿Qué futura ubicación TICS se prevé para la línea 5?",
            mapOf("A" to "Ópera", "B" to "Ventas", "C" to "Príncipe Pío", "D" to "Nuevos Ministerios"),
            "A",
            explanation = "La nota oficial prevé el nuevo TICS de la línea 5 en Ópera."
        ),
        Question(
            20205,
            "Control y líneas",
            "¿Qué futura ubicación TICS se prevé para la línea 6?",
            mapOf("A" to "Conde de Casal", "B" to "Pacífico", "C" to "Moncloa", "D" to "Laguna"),
            "A",
            explanation = "En la planificación anunciada, el futuro TICS de la línea 6 se ubicará en Conde de Casal."
        ),
        Question(
            20206,
            "Control y líneas",
            "¿Qué futura ubicación TICS se prevé para la línea 9?",
            mapOf("A" to "Sainz de Baranda", "B" to "Puerta de Arganda", "C" to "Paco de Lucía", "D" to "Avenida de América"),
            "A",
            explanation = "La nota de abril de 2026 sitúa el futuro TICS de la línea 9 en Sainz de Baranda."
        ),
        Question(
            20207,
            "Tecnología en estaciones",
            "¿En qué línea se presentó el pago directo con tarjeta bancaria en los tornos en la estación Feria de Madrid?",
            mapOf("A" to "Línea 8", "B" to "Línea 4", "C" to "Línea 6", "D" to "Línea 10"),
            "A",
            explanation = "La presentación del nuevo sistema se realizó en Feria de Madrid, estación de la línea 8."
        ),
        Question(
            20208,
            "Servicios y estaciones",
            "¿Qué gran estación de la red aparece con quioscos ONCE, pasillos rodantes y parking disuasorio de pago en su ficha oficial?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Moncloa", "C" to "Sol", "D" to "Avenida de América"),
            "A",
            explanation = "La ficha oficial de Nuevos Ministerios muestra ONCE, pasillos rodantes y parking disuasorio de pago."
        ),
        Question(
            20209,
            "Servicios y estaciones",
            "¿Qué estación de la línea 6 figura con Metroteca, conexión con Cercanías y tres ascensores identificados en el mismo entorno de acceso?",
            mapOf("A" to "Laguna", "B" to "Carpetana", "C" to "Oporto", "D" to "Guzmán el Bueno"),
            "A",
            explanation = "Laguna figura con Metroteca, conexión con Cercanías y tres accesos de ascensor numerados en su ficha."
        ),
        Question(
            20210,
            "Servicios y estaciones",
            "¿Qué estación de la línea 6 muestra 'Espacio histórico de Metro' y no Metroteca?",
            mapOf("A" to "Carpetana", "B" to "Laguna", "C" to "Lucero", "D" to "Pacífico"),
            "A",
            explanation = "Carpetana figura en la ficha oficial con el servicio 'Espacio histórico de Metro'."
        ),
        Question(
            20211,
            "Servicios y estaciones",
            "¿Qué cabecera de la línea 1 aparece con validación a la salida y fotomatón, pero no con quioscos ONCE en la ficha mostrada?",
            mapOf("A" to "Pinar de Chamartín", "B" to "Valdecarros", "C" to "Sol", "D" to "Atocha"),
            "A",
            explanation = "Pinar de Chamartín muestra validación a la salida y fotomatón, mientras los quioscos ONCE no figuran en esa ficha."
        ),
        Question(
            20212,
            "Estaciones límite y zonas",
            "¿Qué estación terminal de la línea 9 se encuentra fuera de la zona A y actúa como extremo del tramo T.F.M.?",
            mapOf("A" to "Arganda del Rey", "B" to "Paco de Lucía", "C" to "Puerta de Arganda", "D" to "Sainz de Baranda"),
            "A",
            explanation = "Arganda del Rey es terminal de la línea 9, está fuera de zona A y constituye el extremo del tramo tarifario T.F.M."
        ),
        Question(
            20213,
            "Accesos y vestíbulos",
            "¿Qué estación muestra dos accesos llamados 'Azca-Cercanías-Ascensor 1' y 'Azca-Cercanías-Ascensor 2'?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Laguna", "C" to "Avenida de América", "D" to "Sol"),
            "A",
            explanation = "La ficha oficial de Nuevos Ministerios incluye esos dos accesos dentro del vestíbulo Azca-Renfe."
        ),
        Question(
            20214,
            "Accesos y vestíbulos",
            "¿Qué vestíbulo de Nuevos Ministerios agrupa los accesos 'Renfe - Arcadas' y 'Renfe - Raimundo Fernández Villaverde'?",
            mapOf("A" to "Paseo de la Castellana", "B" to "Azca-Renfe", "C" to "Orense", "D" to "RENFE-Distribuidor"),
            "A",
            explanation = "Ambos accesos figuran en el vestíbulo Paseo de la Castellana."
        ),
        Question(
            20215,
            "Accesos y vestíbulos",
            "¿Qué acceso de Nuevos Ministerios aparece en Paseo de la Castellana 110, esquina Joaquín Costa?",
            mapOf("A" to "Pº de la Castellana, pares", "B" to "Pº de la Castellana, impares", "C" to "Ascensor nº 5", "D" to "Renfe - Arcadas"),
            "A",
            explanation = "La ficha oficial sitúa el acceso 'Pº de la Castellana, pares' en el número 110, esquina Joaquín Costa."
        ),
        Question(
            20216,
            "Accesos y vestíbulos",
            "¿Qué acceso de Nuevos Ministerios figura en Paseo de la Castellana esquina Raimundo Fernández Villaverde?",
            mapOf("A" to "Pº de la Castellana, impares", "B" to "Pº de la Castellana, pares", "C" to "Centro Comercial", "D" to "Agustín de Bethancourt"),
            "A",
            explanation = "El acceso 'Pº de la Castellana, impares' aparece ubicado en la esquina con Raimundo Fernández Villaverde."
        ),
        Question(
            20217,
            "Accesos y vestíbulos",
            "¿Qué estación de la línea 6 tiene un acceso situado en Vía Carpetana 328, semiesquina Nuestra Señora de Valvanera?",
            mapOf("A" to "Carpetana", "B" to "Laguna", "C" to "Oporto", "D" to "Lucero"),
            "A",
            explanation = "Ese acceso corresponde a la estación Carpetana."
        ),
        Question(
            20218,
            "Accesos y vestíbulos",
            "¿Qué acceso de Carpetana figura en Vía Carpetana 141, semiesquina Avenida Nuestra Señora de Valvanera 121?",
            mapOf("A" to "Ascensor", "B" to "Nuestra Señora de Valvanera", "C" to "Vía Carpetana", "D" to "Correspondencia RENFE"),
            "A",
            explanation = "La ficha oficial de Carpetana sitúa el acceso 'Ascensor' en esa ubicación."
        ),
        Question(
            20219,
            "Accesos y vestíbulos",
            "¿Qué vestíbulo de Carpetana contiene el acceso con el mismo nombre 'Nuestra Señora de Valvanera' y otro ascensor?",
            mapOf("A" to "Nuestra Señora de Valvanera", "B" to "Carpetana", "C" to "Laguna", "D" to "Costa Brava"),
            "A",
            explanation = "El vestíbulo 'Nuestra Señora de Valvanera' agrupa ese acceso y otro ascensor en la ficha oficial."
        ),
        Question(
            20220,
            "Accesos y vestíbulos",
            "¿Qué estación muestra los accesos 'Alhambra, pares' y 'Alhambra, impares' además de 'Correspondencia RENFE'?",
            mapOf("A" to "Laguna", "B" to "Carpetana", "C" to "Nuevos Ministerios", "D" to "Argüelles"),
            "A",
            explanation = "Laguna reúne esos tres nombres de acceso en su ficha oficial."
        ),
        Question(
            20221,
            "Accesos y vestíbulos",
            "¿Qué estación figura con el acceso 'Agustín de Bethancourt' en el número 25 de esa calle?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Gregorio Marañón", "C" to "Ríos Rosas", "D" to "Canal"),
            "A",
            explanation = "La ficha de Nuevos Ministerios incluye el acceso 'Agustín de Bethancourt' en el número 25."
        ),
        Question(
            20222,
            "Accesos y vestíbulos",
            "¿Qué cabecera de la línea 1 figura solo con dos accesos oficiales: 'Arturo Soria' y 'Ascensor'?",
            mapOf("A" to "Pinar de Chamartín", "B" to "Valdecarros", "C" to "Miguel Hernández", "D" to "Tribunal"),
            "A",
            explanation = "La ficha oficial de Pinar de Chamartín muestra únicamente esos dos accesos."
        ),
        Question(
            20223,
            "Accesibilidad y estaciones",
            "¿En cuál de estas estaciones anunció Metro la futura instalación de escaleras mecánicas en la nota de abril de 2026?",
            mapOf("A" to "Prosperidad", "B" to "Laguna", "C" to "Nuevos Ministerios", "D" to "Sol"),
            "A",
            explanation = "La nota de abril de 2026 cita expresamente Prosperidad entre las estaciones que recibirán escaleras mecánicas."
        ),
        Question(
            20224,
            "Accesibilidad y estaciones",
            "¿Qué estación de la línea 9 aparece entre las que serán dotadas de escaleras mecánicas según la nota oficial?",
            mapOf("A" to "Estrella", "B" to "Vinateros", "C" to "Concha Espina", "D" to "Ibiza"),
            "A",
            explanation = "La nota sobre mantenimiento de escaleras indica que se dotará de escaleras mecánicas a Estrella."
        ),
        Question(
            20225,
            "Accesibilidad y estaciones",
            "¿Qué estación de la línea 7 se cita en 2026 como próxima receptora de nuevas escaleras mecánicas?",
            mapOf("A" to "San Blas", "B" to "Cartagena", "C" to "Pueblo Nuevo", "D" to "Avenida de América"),
            "A",
            explanation = "San Blas figura junto a Prosperidad y Estrella en la nota oficial sobre nuevas escaleras mecánicas."
        ),
        Question(
            20226,
            "Accesibilidad y estaciones",
            "¿Cuál de estas estaciones aparece en la nota de 2026 entre las que avanzan en obras para instalar nuevos ascensores?",
            mapOf("A" to "Ventilla", "B" to "Bilbao", "C" to "Goya", "D" to "Embajadores"),
            "A",
            explanation = "La nota oficial cita Ventilla entre las estaciones donde avanzan las obras para instalar nuevos ascensores."
        ),
        Question(
            20227,
            "Accesibilidad y estaciones",
            "¿Qué estación se menciona en la misma nota como ejemplo de modernización ya finalizada y convertida en plenamente accesible con un nuevo vestíbulo y diez elevadores?",
            mapOf("A" to "Avenida de América", "B" to "Ventas", "C" to "Duque de Pastrana", "D" to "Santiago Bernabéu"),
            "A",
            explanation = "La nota señala que la reforma de Avenida de América ha finalizado y la ha convertido en plenamente accesible con nuevo vestíbulo y diez elevadores."
        ),
        Question(
            20228,
            "Líneas y reaperturas",
            "¿Qué línea registró más de 3,3 millones de viajeros tras su reapertura según la nota oficial de abril de 2026?",
            mapOf("A" to "Línea 7B", "B" to "Línea 5", "C" to "Línea 8", "D" to "Línea 12"),
            "A",
            explanation = "La nota del 15 de abril de 2026 se refiere expresamente a la línea 7B."
        ),
        Question(
            20229,
            "Líneas y reaperturas",
            "¿Cuál de estas estaciones formó parte del tramo reabierto de la línea 7B citado en la nota oficial?",
            mapOf("A" to "La Rambla", "B" to "Canillejas", "C" to "Pitis", "D" to "Chamartín"),
            "A",
            explanation = "El tramo reabierto incluía Barrio del Puerto, Coslada Central, La Rambla, San Fernando, Jarama, Henares y Hospital del Henares."
        ),
        Question(
            20230,
            "Líneas y reaperturas",
            "¿Qué estación NO figura en el tramo reabierto de la línea 7B mencionado en la nota de 2026?",
            mapOf("A" to "Estadio Metropolitano", "B" to "Jarama", "C" to "Henares", "D" to "Coslada Central"),
            "A",
            explanation = "Estadio Metropolitano no forma parte de ese tramo reabierto de la 7B."
        ),
        Question(
            20231,
            "Accesos y vestíbulos",
            "¿Qué estación de la línea 7B tiene un acceso denominado 'Algorta'?",
            mapOf("A" to "Henares", "B" to "Hospital del Henares", "C" to "Jarama", "D" to "San Fernando"),
            "A",
            explanation = "La ficha oficial de Henares muestra los accesos 'Ascensor' y 'Algorta'."
        ),
        Question(
            20232,
            "Accesos y vestíbulos",
            "¿Qué estación de la línea 7B sitúa su acceso principal en Camino Labor, s/n, frente al hospital?",
            mapOf("A" to "Hospital del Henares", "B" to "Henares", "C" to "La Rambla", "D" to "Barrio del Puerto"),
            "A",
            explanation = "La ficha oficial de Hospital del Henares sitúa tanto el acceso 'Ascensor' como el acceso con el nombre de la estación en Camino Labor, s/n."
        ),
        Question(
            20233,
            "Accesibilidad y estaciones",
            "¿Qué estación de la línea 7 aparece con validación a la salida, ascensores, escaleras mecánicas y acceso 'Algorta'?",
            mapOf("A" to "Henares", "B" to "Pitis", "C" to "Gregorio Marañón", "D" to "Avenida de América"),
            "A",
            explanation = "La ficha oficial de Henares reúne esos servicios y el acceso denominado 'Algorta'."
        ),
        Question(
            20234,
            "Infraestructura y accesibilidad",
            "¿Qué estación de la línea 7 recibirá un nuevo acceso para mejorar la movilidad durante partidos y eventos?",
            mapOf("A" to "Estadio Metropolitano", "B" to "Las Musas", "C" to "Cartagena", "D" to "García Noblejas"),
            "A",
            explanation = "La nota de abril de 2026 se centra en el nuevo acceso de Estadio Metropolitano, en la línea 7."
        ),
        Question(
            20235,
            "Infraestructura y accesibilidad",
            "¿Qué línea se menciona expresamente en la nota del nuevo acceso a Estadio Metropolitano?",
            mapOf("A" to "Línea 7", "B" to "Línea 4", "C" to "Línea 6", "D" to "Línea 9"),
            "A",
            explanation = "La nota oficial especifica que Estadio Metropolitano está situada en la línea 7."
        ),
        Question(
            20236,
            "Servicios y estaciones",
            "¿En qué estación se presentó Metropaq como una de las 19 estaciones de la línea 3 donde operará el servicio?",
            mapOf("A" to "Embajadores", "B" to "Moncloa", "C" to "Sol", "D" to "Legazpi"),
            "A",
            explanation = "La nota de Metropaq se presentó en Embajadores, una de las 19 estaciones de la línea 3 incluidas en la iniciativa."
        ),
        Question(
            20237,
            "Servicios y líneas",
            "¿En qué línea se instalaron inicialmente 57 puntos de taquillas inteligentes dentro del proyecto Metropaq?",
            mapOf("A" to "Línea 3", "B" to "Línea 12", "C" to "Línea 1", "D" to "Línea 8"),
            "A",
            explanation = "La nota oficial indica que los 57 puntos ya instalados se encuentran en la línea 3."
        ),
        Question(
            20238,
            "Servicios y líneas",
            "¿Cuántas estaciones de la línea 3 participan en la fase inicial de Metropaq con taquillas inteligentes?",
            mapOf("A" to "19", "B" to "12", "C" to "8", "D" to "57"),
            "A",
            explanation = "La línea 3 cuenta con 19 estaciones incluidas en esta fase del proyecto Metropaq."
        ),
        Question(
            20239,
            "Servicios y líneas",
            "¿Cuántos terminales tiene cada estación dentro del despliegue inicial de Metropaq en la línea 3?",
            mapOf("A" to "Tres terminales", "B" to "Dos terminales", "C" to "Cinco terminales", "D" to "Un terminal"),
            "A",
            explanation = "La nota explica que cada estación cuenta con tres terminales de distintos tamaños."
        ),
        Question(
            20240,
            "Servicios y líneas",
            "¿Qué depósito se cita como punto de partida diario de los envíos de Metropaq antes de salir hacia Argüelles?",
            mapOf("A" to "Villaverde", "B" to "Laguna", "C" to "Loranca", "D" to "Cuatro Vientos"),
            "A",
            explanation = "La nota de Metropaq indica que los envíos se reciben a partir de las 4:30 en el depósito de Villaverde."
        ),
        Question(
            20241,
            "Servicios y líneas",
            "¿Qué estación figura como destino del tren de Metropaq que parte del depósito de Villaverde en la línea 3?",
            mapOf("A" to "Argüelles", "B" to "Embajadores", "C" to "Moncloa", "D" to "El Casar"),
            "A",
            explanation = "Según la nota oficial, el tren parte de Villaverde con destino a Argüelles."
        ),
        Question(
            20242,
            "Servicios y líneas",
            "¿En qué línea se había desarrollado la primera fase del plan estratégico de transporte de mercancías antes de extenderse a la línea 3?",
            mapOf("A" to "Línea 12 MetroSur", "B" to "Línea 8", "C" to "Línea 5", "D" to "Línea 7B"),
            "A",
            explanation = "La primera fase se inició en MetroSur y ya había transportado 110.000 bultos a través de la línea 12."
        ),
        Question(
            20243,
            "Climatización y líneas",
            "¿En qué líneas se instalaron en 2026 los 40 equipos de refrigeración para andenes?",
            mapOf("A" to "Líneas 1 y 5", "B" to "Líneas 2 y 6", "C" to "Líneas 3 y 8", "D" to "Líneas 4 y 10"),
            "A",
            explanation = "La medida de climatización de andenes en 2026 se aplicó en las líneas 1 y 5."
        ),
        Question(
            20244,
            "Climatización y estaciones",
            "¿En qué línea se encuentra Sol dentro del listado de estaciones con equipos de refrigeración en andenes?",
            mapOf("A" to "Línea 1", "B" to "Línea 5", "C" to "Línea 3", "D" to "Línea 10"),
            "A",
            explanation = "Sol figura entre las estaciones de la línea 1 incluidas en la medida de refrigeración."
        ),
        Question(
            20245,
            "Climatización y estaciones",
            "¿En qué línea se encuentra Gran Vía dentro del listado de estaciones refrigeradas en 2026?",
            mapOf("A" to "Línea 5", "B" to "Línea 1", "C" to "Línea 6", "D" to "Línea 8"),
            "A",
            explanation = "Gran Vía aparece entre las estaciones de la línea 5 con equipos de refrigeración."
        ),
        Question(
            20246,
            "Climatización y estaciones",
            "¿Cuál de estas estaciones de la línea 1 recibió equipos de refrigeración en andenes según la nota oficial?",
            mapOf("A" to "Alto del Arenal", "B" to "Bilbao", "C" to "Tribunal", "D" to "Cuatro Caminos"),
            "A",
            explanation = "Alto del Arenal figura en la relación de estaciones de la línea 1 con climatización adicional."
        ),
        Question(
            20247,
            "Climatización y estaciones",
            "¿Cuál de estas estaciones de la línea 5 figura en el listado oficial de andenes refrigerados?",
            mapOf("A" to "La Latina", "B" to "Canillejas", "C" to "Ventas", "D" to "Pueblo Nuevo"),
            "A",
            explanation = "La Latina aparece entre las estaciones de la línea 5 incluidas en esta medida."
        ),
        Question(
            20248,
            "Climatización y estaciones",
            "¿Qué pareja pertenece íntegramente al listado de estaciones de la línea 1 con equipos de refrigeración?",
            mapOf("A" to "Atocha y Buenos Aires", "B" to "Ópera y Acacias", "C" to "Callao y Chueca", "D" to "Gran Vía y Puerta de Toledo"),
            "A",
            explanation = "Atocha y Buenos Aires forman parte del listado de la línea 1."
        ),
        Question(
            20249,
            "Climatización y estaciones",
            "¿Qué pareja pertenece íntegramente al listado de estaciones de la línea 5 con equipos de refrigeración?",
            mapOf("A" to "Chueca y Acacias", "B" to "Sol y Chamartín", "C" to "Atocha y Puente de Vallecas", "D" to "Buenos Aires y Alto del Arenal"),
            "A",
            explanation = "Chueca y Acacias aparecen en la relación de estaciones de la línea 5 con refrigeración."
        ),
        Question(
            20250,
            "Climatización y estaciones",
            "¿Qué estación de la línea 5 incluida en el plan de refrigeración se sitúa junto a Sol como gran nodo del centro?",
            mapOf("A" to "Callao", "B" to "Sainz de Baranda", "C" to "Conde de Casal", "D" to "Legazpi"),
            "A",
            explanation = "Callao figura en el listado oficial de estaciones de la línea 5 con equipos de refrigeración."
        ),
        Question(
            20251,
            "Climatización y estaciones",
            "¿Qué estación de la línea 1 figura en la relación oficial de andenes refrigerados de 2026?",
            mapOf("A" to "Puente de Vallecas", "B" to "Tetuán", "C" to "Cuatro Caminos", "D" to "Bilbao"),
            "A",
            explanation = "Puente de Vallecas aparece expresamente en la relación de estaciones de la línea 1."
        ),
        Question(
            20252,
            "Servicio sustitutivo L6",
            "¿Qué líneas gratuitas replican el recorrido de la línea 6 en ambos sentidos desde las 23:00 horas de domingo a jueves?",
            mapOf("A" to "SC1 y SC2", "B" to "SE5 y SE6", "C" to "ML2 y ML3", "D" to "E1 y E2"),
            "A",
            explanation = "La página oficial de la automatización de la L6 indica que SC1 y SC2 replican el recorrido en ambos sentidos."
        ),
        Question(
            20253,
            "Servicio sustitutivo L6",
            "¿Qué línea gratuita cubre en superficie el tramo cerrado entre Legazpi y Moncloa en la segunda fase de obras de la línea 6?",
            mapOf("A" to "SE6", "B" to "SC1", "C" to "SE5", "D" to "SC2"),
            "A",
            explanation = "La web oficial del Metro del Futuro indica que la línea SE6 replica el tramo Legazpi-Moncloa."
        ),
        Question(
            20254,
            "Servicio sustitutivo L6",
            "¿Qué línea gratuita refuerza el servicio entre Cuatro Caminos y Moncloa durante las obras de la línea 6?",
            mapOf("A" to "SE5", "B" to "SE6", "C" to "SC1", "D" to "SC2"),
            "A",
            explanation = "SE5 es la línea de refuerzo entre Cuatro Caminos y Moncloa."
        ),
        Question(
            20255,
            "Servicio sustitutivo L6",
            "¿Qué línea de EMT mantiene servicio ampliado entre Legazpi y Arganzuela-Planetario y también es gratuita para usuarios de la línea 6?",
            mapOf("A" to "180", "B" to "148", "C" to "132", "D" to "27"),
            "A",
            explanation = "La información oficial indica que la línea 180 mantiene servicio ampliado y gratuito en ese tramo."
        ),
        Question(
            20256,
            "Servicio sustitutivo L6",
            "En el esquema de paradas de SC1, ¿qué estación corresponde a la parada de calle Alhambra con calle Cuart de Poblet?",
            mapOf("A" to "Laguna", "B" to "Carpetana", "C" to "Oporto", "D" to "Lucero"),
            "A",
            explanation = "La parada de calle Alhambra con Cuart de Poblet corresponde a la estación Laguna."
        ),
        Question(
            20257,
            "Servicio sustitutivo L6",
            "¿Qué estación de la línea 6 se asocia en el esquema de autobuses a Avenida Nuestra Señora de Valvanera con calle Vía Carpetana?",
            mapOf("A" to "Carpetana", "B" to "Laguna", "C" to "Opañel", "D" to "Pacífico"),
            "A",
            explanation = "La parada de Avenida Nuestra Señora de Valvanera con Vía Carpetana corresponde a Carpetana."
        ),
        Question(
            20258,
            "Servicio sustitutivo L6",
            "¿Qué estación se relaciona con la parada Glorieta Valle de Oro con calle General Ricardos en el esquema sustitutivo de la línea 6?",
            mapOf("A" to "Oporto", "B" to "Opañel", "C" to "Usera", "D" to "Pacífico"),
            "A",
            explanation = "La Glorieta Valle de Oro con General Ricardos identifica la parada correspondiente a Oporto."
        ),
        Question(
            20259,
            "Servicio sustitutivo L6",
            "¿Qué estación corresponde a la parada Calle Marcelo Usera 175 con Plaza Elíptica en el servicio sustitutivo?",
            mapOf("A" to "Plaza Elíptica", "B" to "Usera", "C" to "Legazpi", "D" to "Opañel"),
            "A",
            explanation = "La parada de Marcelo Usera 175 con Plaza Elíptica corresponde a la estación Plaza Elíptica."
        ),
        Question(
            20260,
            "Servicio sustitutivo L6",
            "¿Qué estación se identifica con la parada Calle Doctor Esquerdo, 217 en la relación de SE6?",
            mapOf("A" to "Pacífico", "B" to "O'Donnell", "C" to "Conde de Casal", "D" to "Sainz de Baranda"),
            "A",
            explanation = "En el esquema de SE6, Doctor Esquerdo 217 corresponde a Pacífico."
        ),
        Question(
            20261,
            "Servicio sustitutivo L6",
            "¿Qué estación se asocia a la parada Calle Francisco Silvela, 4 dentro del esquema de SE6?",
            mapOf("A" to "Manuel Becerra", "B" to "Diego de León", "C" to "Avenida de América", "D" to "O'Donnell"),
            "A",
            explanation = "La parada de Francisco Silvela, 4 corresponde a Manuel Becerra."
        ),
        Question(
            20262,
            "Servicio sustitutivo L6",
            "¿Qué estación se vincula a la parada Calle Joaquín Costa, 37 en el servicio sustitutivo de la línea 6?",
            mapOf("A" to "República Argentina", "B" to "Nuevos Ministerios", "C" to "Moncloa", "D" to "Diego de León"),
            "A",
            explanation = "La parada de Joaquín Costa, 37 se corresponde con República Argentina."
        ),
        Question(
            20263,
            "Servicio sustitutivo L6",
            "¿Qué estación corresponde a la parada Avenida Reina Victoria, 4 en el esquema de SE6?",
            mapOf("A" to "Cuatro Caminos", "B" to "Guzmán el Bueno", "C" to "Moncloa", "D" to "Ciudad Universitaria"),
            "A",
            explanation = "La parada Avenida Reina Victoria, 4 corresponde a Cuatro Caminos."
        ),
        Question(
            20264,
            "Servicio sustitutivo L6",
            "¿Qué estación se asocia a la parada Calle Ramiro Maeztu con Paseo Juan XXIII en la SE6?",
            mapOf("A" to "Vicente Aleixandre", "B" to "Ciudad Universitaria", "C" to "Moncloa", "D" to "Guzmán el Bueno"),
            "A",
            explanation = "Ramiro Maeztu con Paseo Juan XXIII se corresponde con la estación Vicente Aleixandre."
        ),
        Question(
            20265,
            "Servicio sustitutivo L6",
            "¿Qué estación del esquema de SE6 se identifica con la parada Paseo Moret, 2?",
            mapOf("A" to "Moncloa", "B" to "Argüelles", "C" to "Ciudad Universitaria", "D" to "Príncipe Pío"),
            "A",
            explanation = "La parada Paseo Moret, 2 se identifica con Moncloa."
        ),
        Question(
            20266,
            "Servicio sustitutivo L6",
            "¿Qué estación tiene en el esquema de SE6 unas paradas ubicadas a 500 y 550 metros por la trama urbana?",
            mapOf("A" to "Arganzuela-Planetario", "B" to "Legazpi", "C" to "Oporto", "D" to "Pacífico"),
            "A",
            explanation = "La propia web aclara esa distancia adicional en las paradas correspondientes a Arganzuela-Planetario."
        ),
        Question(
            20267,
            "Centro Logístico y líneas",
            "¿En qué instalación de Metro se refuerza la capacidad operativa con una inversión superior a 6,1 millones de euros?",
            mapOf("A" to "Centro Logístico de Canillejas", "B" to "Depósito de Laguna", "C" to "Puesto Central de Pacífico", "D" to "Museo de Chamberí"),
            "A",
            explanation = "La nota oficial de junio de 2026 se refiere al Centro Logístico de Canillejas."
        ),
        Question(
            20268,
            "Centro Logístico y líneas",
            "¿Qué importe corresponde al sistema automatizado de gestión logística y preparación de pedidos del Centro Logístico de Canillejas?",
            mapOf("A" to "3,3 millones de euros", "B" to "2,8 millones de euros", "C" to "6,1 millones de euros", "D" to "50 millones de euros"),
            "A",
            explanation = "La adjudicación del sistema automatizado asciende a 3,3 millones de euros."
        ),
        Question(
            20269,
            "Centro Logístico y líneas",
            "¿Qué plazo de ejecución tiene el sistema automatizado de gestión logística del Centro de Canillejas?",
            mapOf("A" to "42 meses", "B" to "10 meses", "C" to "36 meses", "D" to "48 meses"),
            "A",
            explanation = "La nota oficial fija un plazo de ejecución de 42 meses para ese contrato."
        ),
        Question(
            20270,
            "Centro Logístico y líneas",
            "¿Qué capacidad mínima de almacenamiento tendrá la nueva infraestructura logística de Canillejas?",
            mapOf("A" to "3.500 palés", "B" to "1.500 palés", "C" to "5.000 palés", "D" to "866 palés"),
            "A",
            explanation = "La nueva infraestructura logística contará con capacidad para albergar como mínimo 3.500 palés."
        ),
        Question(
            20271,
            "Centro Logístico y líneas",
            "¿Qué tipo de tecnología empleará el nuevo sistema logístico de Canillejas para mover automáticamente los productos?",
            mapOf("A" to "Tecnología robotizada", "B" to "Teleféricos internos", "C" to "Transporte neumático", "D" to "Cintas manuales sin asistencia"),
            "A",
            explanation = "La nota destaca el uso de tecnología robotizada para trasladar automáticamente los productos."
        ),
        Question(
            20272,
            "Centro Logístico y líneas",
            "¿En qué se centró la primera fase del plan de transformación tecnológica del Centro Logístico de Canillejas?",
            mapOf("A" to "En la modernización del almacén automático de pequeño material", "B" to "En la sustitución total de tornos de la línea 1", "C" to "En la apertura de un museo ferroviario", "D" to "En el cierre del depósito de Villaverde"),
            "A",
            explanation = "La nota indica que la primera fase se centró en modernizar el almacén automático de pequeño material."
        ),
        Question(
            20273,
            "Líneas y servicio especial",
            "¿Qué línea amplió su horario nocturno hasta las 2:45 horas por el evento Love The 90's Festival?",
            mapOf("A" to "Línea 8", "B" to "Línea 6", "C" to "Línea 4", "D" to "Línea 2"),
            "A",
            explanation = "La ampliación nocturna extraordinaria por ese evento afectó a la línea 8."
        ),
        Question(
            20274,
            "Líneas y servicio especial",
            "¿Qué dos estaciones quedaron unidas por la lanzadera extraordinaria de la línea 8?",
            mapOf(
                "A" to "Nuevos Ministerios y Feria de Madrid",
                "B" to "Mar de Cristal y Aeropuerto T4",
                "C" to "Colombia y Barajas",
                "D" to "Pinar de Chamartín y Nuevos Ministerios"
            ),
            "A",
            explanation = "La lanzadera especial conectó directamente Nuevos Ministerios y Feria de Madrid."
        ),
        Question(
            20275,
            "Líneas y servicio especial",
            "En la lanzadera especial de la línea 8, ¿en qué estación se permitió solo la entrada de viajeros?",
            mapOf("A" to "Feria de Madrid", "B" to "Nuevos Ministerios", "C" to "Mar de Cristal", "D" to "Aeropuerto T1-T2-T3"),
            "A",
            explanation = "La entrada de viajeros se realizó únicamente en Feria de Madrid."
        ),
        Question(
            20276,
            "Líneas y servicio especial",
            "En esa misma lanzadera especial de la línea 8, ¿en qué estación se permitió solo la salida de viajeros?",
            mapOf("A" to "Nuevos Ministerios", "B" to "Feria de Madrid", "C" to "Colombia", "D" to "Mar de Cristal"),
            "A",
            explanation = "La salida de viajeros se realizó únicamente en Nuevos Ministerios."
        ),
        Question(
            20277,
            "Líneas y servicio especial",
            "¿Qué estación intermedia de la línea 8 quedaba fuera de la lanzadera directa de Feria de Madrid a Nuevos Ministerios?",
            mapOf("A" to "Mar de Cristal", "B" to "Feria de Madrid", "C" to "Nuevos Ministerios", "D" to "Ninguna, porque eran terminales del servicio especial"),
            "A",
            explanation = "La lanzadera circuló sin paradas intermedias, por lo que Mar de Cristal quedaba fuera del servicio especial."
        ),
        Question(
            20278,
            "Líneas y servicio especial",
            "¿Qué estación de la línea 8 se identifica directamente con el Recinto Ferial de IFEMA Madrid en la nota oficial?",
            mapOf("A" to "Feria de Madrid", "B" to "Mar de Cristal", "C" to "Colombia", "D" to "Aeropuerto T4"),
            "A",
            explanation = "El dispositivo especial se organizó para el evento en IFEMA Madrid, con acceso por Feria de Madrid."
        ),
        Question(
            20279,
            "Líneas y servicio especial",
            "¿Qué líneas reforzó Metro para la emisión del primer partido de España del Mundial de fútbol en la Fan Zone de Colón?",
            mapOf("A" to "Líneas 2 y 4", "B" to "Líneas 1 y 5", "C" to "Líneas 6 y 8", "D" to "Líneas 7 y 9"),
            "A",
            explanation = "La nota oficial del Mundial habla de refuerzos en las líneas 2 y 4."
        ),
        Question(
            20280,
            "Líneas y servicio especial",
            "¿En qué estación se instaló señalización específica para indicar el acceso a la Fan Zone Plaza Selección?",
            mapOf("A" to "Colón", "B" to "Serrano", "C" to "Velázquez", "D" to "Banco de España"),
            "A",
            explanation = "La nota precisa que habría señalización específica en la estación de Colón."
        ),
        Question(
            20281,
            "Líneas y servicio especial",
            "¿En qué línea circulará durante toda la competición el tren especial dedicado a la Selección Española?",
            mapOf("A" to "Línea 4", "B" to "Línea 2", "C" to "Línea 8", "D" to "Línea 10"),
            "A",
            explanation = "La nota del Mundial indica que el tren especial recorrerá la línea 4 durante toda la competición."
        ),
        Question(
            20282,
            "Líneas y servicio especial",
            "¿A qué hora estaba previsto el inicio del partido cuya emisión motivó el refuerzo en líneas 2 y 4?",
            mapOf("A" to "A las 18:00", "B" to "A las 20:00", "C" to "A las 17:00", "D" to "A las 21:30"),
            "A",
            explanation = "El encuentro se disputaba a las 18:00 horas."
        ),
        Question(
            20283,
            "Líneas y servicio especial",
            "¿Desde qué hora comenzaron de forma progresiva los refuerzos en las líneas 2 y 4 por el Mundial?",
            mapOf("A" to "Desde las 17:00", "B" to "Desde las 16:30", "C" to "Desde las 18:00", "D" to "Desde las 20:00"),
            "A",
            explanation = "La nota establece que el refuerzo progresivo se iniciaba a las 17:00 horas."
        ),
        Question(
            20284,
            "Líneas y servicio especial",
            "¿En qué franja se preveía un aumento especial de trenes al finalizar el partido del Mundial?",
            mapOf("A" to "De 20:00 a 21:30 aproximadamente", "B" to "De 18:00 a 19:00", "C" to "De 21:30 a 23:00", "D" to "De 16:30 a 17:00"),
            "A",
            explanation = "El refuerzo especial a la salida del evento estaba previsto entre las 20:00 y las 21:30 aproximadamente."
        ),
        Question(
            20285,
            "Líneas y servicio especial",
            "¿Cuál fue el incremento máximo previsto de convoyes en líneas 2 y 4 por ese dispositivo del Mundial?",
            mapOf("A" to "Hasta un 15%", "B" to "Hasta un 33%", "C" to "Hasta un 20%", "D" to "Hasta un 10%"),
            "A",
            explanation = "La nota oficial fija un incremento máximo de hasta el 15%."
        ),
        Question(
            20286,
            "Accesibilidad y líneas",
            "¿En qué línea se encuentra la estación de Ventilla, donde se anunciaron cuatro nuevos ascensores?",
            mapOf("A" to "Línea 9", "B" to "Línea 5", "C" to "Línea 1", "D" to "Línea 6"),
            "A",
            explanation = "Ventilla pertenece a la línea 9."
        ),
        Question(
            20287,
            "Accesibilidad y líneas",
            "¿A qué línea pertenece Tetuán dentro del grupo de estaciones con nuevos elevadores citadas en febrero de 2026?",
            mapOf("A" to "Línea 1", "B" to "Línea 5", "C" to "Línea 9", "D" to "Línea 10"),
            "A",
            explanation = "Tetuán figura como estación de la línea 1."
        ),
        Question(
            20288,
            "Accesibilidad y líneas",
            "¿A qué línea pertenece Puente de Vallecas dentro de las actuaciones de accesibilidad reseñadas en 2026?",
            mapOf("A" to "Línea 1", "B" to "Línea 5", "C" to "Línea 9", "D" to "Línea 6"),
            "A",
            explanation = "Puente de Vallecas se cita como estación de la línea 1."
        ),
        Question(
            20289,
            "Accesibilidad y líneas",
            "¿En qué línea está Ciudad Lineal dentro de la relación de estaciones con nuevos elevadores?",
            mapOf("A" to "Línea 5", "B" to "Línea 1", "C" to "Línea 9", "D" to "Línea 6"),
            "A",
            explanation = "Ciudad Lineal aparece en la nota como estación de la línea 5."
        ),
        Question(
            20290,
            "Accesibilidad y líneas",
            "¿En qué línea se encuentra Carabanchel dentro del listado de estaciones con ascensores en implantación?",
            mapOf("A" to "Línea 5", "B" to "Línea 6", "C" to "Línea 10", "D" to "Línea 9"),
            "A",
            explanation = "Carabanchel pertenece a la línea 5."
        ),
        Question(
            20291,
            "Accesibilidad y líneas",
            "¿En qué línea está Canillejas, incluida en las actuaciones de nuevos elevadores citadas en 2026?",
            mapOf("A" to "Línea 5", "B" to "Línea 8", "C" to "Línea 7", "D" to "Línea 11"),
            "A",
            explanation = "Canillejas se cita expresamente como estación de la línea 5."
        ),
        Question(
            20292,
            "Accesibilidad y líneas",
            "¿A qué línea pertenece Campamento dentro de la relación oficial de estaciones con nuevos elevadores?",
            mapOf("A" to "Línea 5", "B" to "Línea 10", "C" to "Línea 6", "D" to "Línea 1"),
            "A",
            explanation = "Campamento figura como estación de la línea 5."
        ),
        Question(
            20293,
            "Accesibilidad y líneas",
            "¿En qué línea se iniciarían en marzo de 2026 las obras en Alto de Extremadura?",
            mapOf("A" to "Línea 6", "B" to "Línea 5", "C" to "Línea 9", "D" to "Línea 10"),
            "A",
            explanation = "La nota de Avenida de América anuncia el arranque de obras en Alto de Extremadura, línea 6."
        ),
        Question(
            20294,
            "Accesibilidad y líneas",
            "¿En qué línea se incorporaban nuevas escaleras mecánicas en la estación de San Blas?",
            mapOf("A" to "Línea 7", "B" to "Línea 9", "C" to "Línea 4", "D" to "Línea 2"),
            "A",
            explanation = "San Blas aparece como estación de la línea 7 con nuevas escaleras mecánicas."
        ),
        Question(
            20295,
            "Accesibilidad y líneas",
            "¿En qué línea se incorporaban nuevas escaleras mecánicas en la estación de Estrella?",
            mapOf("A" to "Línea 9", "B" to "Línea 7", "C" to "Línea 4", "D" to "Línea 1"),
            "A",
            explanation = "Estrella figura en la línea 9 dentro del plan de nuevas escaleras mecánicas."
        ),
        Question(
            20296,
            "Accesibilidad y líneas",
            "¿En qué línea se incorporaban nuevas escaleras mecánicas en Prosperidad?",
            mapOf("A" to "Línea 4", "B" to "Línea 9", "C" to "Línea 7", "D" to "Línea 5"),
            "A",
            explanation = "Prosperidad aparece como estación de la línea 4."
        ),
        Question(
            20297,
            "Accesibilidad y líneas",
            "¿Qué combinación de líneas corresponde a la estación de Ventas en las obras de accesibilidad citadas en 2026?",
            mapOf("A" to "Líneas 2 y 5", "B" to "Líneas 4 y 6", "C" to "Líneas 7 y 9", "D" to "Líneas 1 y 10"),
            "A",
            explanation = "Ventas se cita como estación de las líneas 2 y 5."
        ),
        Question(
            20298,
            "Accesibilidad y líneas",
            "¿En qué línea se encuentra Santiago Bernabéu dentro de las obras de modernización reseñadas en 2026?",
            mapOf("A" to "Línea 10", "B" to "Línea 8", "C" to "Línea 6", "D" to "Línea 1"),
            "A",
            explanation = "Santiago Bernabéu figura como estación de la línea 10."
        ),
        Question(
            20299,
            "Accesibilidad y líneas",
            "¿En qué línea se encuentra Duque de Pastrana según la nota de accesibilidad de febrero de 2026?",
            mapOf("A" to "Línea 9", "B" to "Línea 10", "C" to "Línea 4", "D" to "Línea 1"),
            "A",
            explanation = "Duque de Pastrana se cita como estación de la línea 9."
        ),
        Question(
            20300,
            "Conexiones e intercambiadores",
            "¿Qué cuatro líneas conectan en Avenida de América según la nota oficial de febrero de 2026?",
            mapOf("A" to "4, 6, 7 y 9", "B" to "1, 4, 6 y 10", "C" to "2, 4, 6 y 8", "D" to "3, 5, 7 y 9"),
            "A",
            explanation = "Avenida de América conecta las líneas 4, 6, 7 y 9."
        ),
        Question(
            20301,
            "Conexiones e intercambiadores",
            "¿Con qué líneas enlaza directamente el nuevo vestíbulo de Avenida de América según la nota oficial?",
            mapOf("A" to "Con las líneas 4 y 6", "B" to "Con las líneas 7 y 9", "C" to "Con las líneas 1 y 5", "D" to "Con las líneas 2 y 10"),
            "A",
            explanation = "El nuevo vestíbulo enlaza con el nivel intermedio de la estación y con las líneas 4 y 6."
        ),
        Question(
            20302,
            "Conexiones e intercambiadores",
            "¿Qué líneas quedan unidas por la galería de conexión mencionada en Avenida de América?",
            mapOf("A" to "Las líneas 7 y 9", "B" to "Las líneas 4 y 6", "C" to "Las líneas 2 y 5", "D" to "Las líneas 1 y 8"),
            "A",
            explanation = "La galería de conexión citada en la nota une la línea 7 con la 9."
        ),
        Question(
            20303,
            "Conexiones e intercambiadores",
            "¿Desde qué calle se accede al nuevo vestíbulo de Avenida de América?",
            mapOf("A" to "María de Molina", "B" to "Príncipe de Vergara", "C" to "Concha Espina", "D" to "Alcalá"),
            "A",
            explanation = "El nuevo vestíbulo de Avenida de América tiene acceso desde la calle María de Molina."
        ),
        Question(
            20304,
            "Conexiones e intercambiadores",
            "¿En qué línea está Begoña, citada como estación ya modernizada en junio de 2025?",
            mapOf("A" to "Línea 10", "B" to "Línea 9", "C" to "Línea 1", "D" to "Línea 5"),
            "A",
            explanation = "Begoña pertenece a la línea 10."
        ),
        Question(
            20305,
            "Ampliación de líneas",
            "¿Qué futura estación alcanzó la tuneladora Mayrit al culminar la unión del túnel de la ampliación de la línea 11?",
            mapOf("A" to "Madrid Río", "B" to "Comillas", "C" to "Cuatro Vientos", "D" to "Valdebebas"),
            "A",
            explanation = "La tuneladora Mayrit llegó a la futura estación de Madrid Río."
        ),
        Question(
            20306,
            "Ampliación de líneas",
            "¿Cómo se denomina técnicamente la operación que permitió comprobar la correcta alineación en la ampliación de la línea 11?",
            mapOf("A" to "Cale", "B" to "Rebase", "C" to "Entibación", "D" to "Calado"),
            "A",
            explanation = "La operación se conoce técnicamente como cale."
        ),
        Question(
            20307,
            "Ampliación de líneas",
            "¿Bajo qué gran infraestructura viaria cruzó el nuevo túnel entre Comillas y Madrid Río en la ampliación de la línea 11?",
            mapOf("A" to "La M-30", "B" to "La M-40", "C" to "La A-2", "D" to "La M-45"),
            "A",
            explanation = "La nota señala que el nuevo túnel cruza bajo la M-30."
        ),
        Question(
            20308,
            "Ampliación de líneas",
            "¿En qué fecha inició Mayrit su recorrido en la ampliación de la línea 11?",
            mapOf("A" to "26 de marzo", "B" to "10 de junio", "C" to "9 de junio", "D" to "15 de junio"),
            "A",
            explanation = "La tuneladora inició su recorrido el 26 de marzo."
        ),
        Question(
            20309,
            "Ampliación de líneas",
            "¿Cuántos metros había excavado la tuneladora Mayrit al llegar a Madrid Río?",
            mapOf("A" to "1.116 metros", "B" to "656 metros", "C" to "1.500 metros", "D" to "2.116 metros"),
            "A",
            explanation = "La nota cifra la excavación realizada por Mayrit en 1.116 metros."
        ),
        Question(
            20310,
            "Ampliación de líneas",
            "¿Cuántos anillos había instalado la tuneladora Mayrit en el revestimiento del túnel?",
            mapOf("A" to "656", "B" to "1.116", "C" to "65", "D" to "530"),
            "A",
            explanation = "La tuneladora había instalado 656 anillos."
        ),
        Question(
            20311,
            "Ampliación de líneas",
            "¿Qué ritmo medio de avance diario alcanzaba Mayrit en la ampliación de la línea 11?",
            mapOf("A" to "15 metros diarios", "B" to "30 metros diarios", "C" to "10 metros diarios", "D" to "42 metros diarios"),
            "A",
            explanation = "La nota oficial habla de un ritmo medio de avance de 15 metros diarios."
        ),
        Question(
            20312,
            "Ampliación de líneas",
            "¿Qué avance máximo puntual había alcanzado la tuneladora Mayrit según la nota de junio de 2026?",
            mapOf("A" to "30 metros al día", "B" to "15 metros al día", "C" to "21 metros al día", "D" to "65 metros al día"),
            "A",
            explanation = "La máquina llegó a alcanzar puntualmente los 30 metros diarios."
        ),
        Question(
            20313,
            "Ampliación de líneas",
            "¿Qué dos extremos de la red enlazará en el futuro la línea 11 como gran eje diagonal?",
            mapOf("A" to "Cuatro Vientos y Valdebebas", "B" to "Moncloa y Arganda del Rey", "C" to "Príncipe Pío y Aeropuerto T4", "D" to "Puerta del Sur y Hospital del Henares"),
            "A",
            explanation = "La línea 11 se proyecta como gran eje diagonal entre Cuatro Vientos y Valdebebas."
        ),
        Question(
            20314,
            "Ampliación de líneas",
            "¿Qué porcentaje de ejecución superaban ya las nuevas estaciones del tramo de ampliación de la línea 11?",
            mapOf("A" to "El 65%", "B" to "El 21%", "C" to "El 50%", "D" to "El 80%"),
            "A",
            explanation = "Las nuevas estaciones de ese tramo superaban ya el 65% de ejecución."
        ),
        Question(
            20315,
            "Ampliación de líneas",
            "Según la nota de junio de 2026, ¿en qué punto se encontraba el conjunto de la obra de ampliación de la línea 11?",
            mapOf("A" to "En el ecuador de los trabajos", "B" to "En su fase inicial", "C" to "Totalmente finalizada", "D" to "Pendiente de licitación"),
            "A",
            explanation = "La nota sitúa el conjunto de la obra en el ecuador de los trabajos."
        ),
        Question(
            20316,
            "Climatización y líneas",
            "¿En qué línea se encuentra Alto del Arenal dentro del listado de estaciones con nuevos equipos de refrigeración en andenes?",
            mapOf("A" to "Línea 1", "B" to "Línea 5", "C" to "Línea 8", "D" to "Línea 6"),
            "A",
            explanation = "Alto del Arenal figura entre las estaciones de la línea 1 con equipos de refrigeración."
        ),
        Question(
            20317,
            "Climatización y líneas",
            "¿En qué línea se encuentra Buenos Aires dentro del plan de refrigeración de andenes de 2026?",
            mapOf("A" to "Línea 1", "B" to "Línea 5", "C" to "Línea 9", "D" to "Línea 2"),
            "A",
            explanation = "Buenos Aires aparece en el listado de estaciones de la línea 1 con climatización reforzada."
        ),
        Question(
            20318,
            "Climatización y líneas",
            "¿En qué línea se encuentra Chueca dentro de la relación oficial de estaciones refrigeradas en 2026?",
            mapOf("A" to "Línea 5", "B" to "Línea 1", "C" to "Línea 4", "D" to "Línea 10"),
            "A",
            explanation = "Chueca figura en la relación de estaciones de la línea 5 con equipos de refrigeración."
        ),
        Question(
            20319,
            "Climatización y líneas",
            "¿En qué línea se encuentra Acacias dentro del listado de estaciones con equipos de refrigeración en andenes?",
            mapOf("A" to "Línea 5", "B" to "Línea 1", "C" to "Línea 6", "D" to "Línea 8"),
            "A",
            explanation = "Acacias aparece entre las estaciones de la línea 5 incluidas en el plan de climatización."
        ),
        Question(
            20320,
            "Automatización y líneas",
            "¿A qué línea pertenecen Ciudad Universitaria, Guzmán el Bueno, Laguna y Lucero, citadas en la nota de accesibilidad de la futura automatización?",
            mapOf("A" to "Línea 6", "B" to "Línea 1", "C" to "Línea 5", "D" to "Línea 10"),
            "A",
            explanation = "Las cuatro estaciones citadas pertenecen a la línea 6."
        ),
        Question(
            20321,
            "Automatización y líneas",
            "¿Cuál de estas estaciones citadas en las mejoras de accesibilidad de la línea 6 pertenece efectivamente a esa línea?",
            mapOf("A" to "Lucero", "B" to "Oporto", "C" to "Ventas", "D" to "Bilbao"),
            "A",
            explanation = "Lucero fue una de las estaciones de la línea 6 citadas en las mejoras de accesibilidad."
        ),
        Question(
            20322,
            "Automatización y líneas",
            "¿Cuál de estas estaciones no formaba parte del grupo de estaciones de la línea 6 citado en la nota de accesibilidad asociada a la automatización?",
            mapOf("A" to "Oporto", "B" to "Laguna", "C" to "Lucero", "D" to "Ciudad Universitaria"),
            "A",
            explanation = "El grupo citado incluía Ciudad Universitaria, Guzmán el Bueno, Laguna y Lucero; Oporto no formaba parte de esa relación."
        )
    )
}
