package com.selnelio.testapp.ui.components

/** The personality bank: statements about working behaviour, each with the answer the profile expects. */
val personalityQuestions: List<PersonalityQuestion> = listOf(
    PersonalityQuestion(
        "Mantengo la calma cuando un viajero me habla de forma agresiva.",
        LikertScale.AGREE,
        "Quien atiende al público debe controlar sus emociones y rebajar la tensión."
    ),
    PersonalityQuestion(
        "Si una norma me parece inútil, prefiero saltármela.",
        LikertScale.DISAGREE,
        "Las normas de servicio y de seguridad se cumplen aunque no se compartan."
    ),
    PersonalityQuestion(
        "Me gusta ayudar a las personas mayores o con movilidad reducida.",
        LikertScale.AGREE,
        "La atención a los viajeros con necesidades especiales es parte del servicio."
    ),
    PersonalityQuestion(
        "Me pongo muy nervioso cuando el tráfico me hace llegar tarde.",
        LikertScale.DISAGREE,
        "Los retrasos son habituales: conviene afrontarlos con tranquilidad."
    ),
    PersonalityQuestion(
        "Informo a mis responsables de cualquier incidencia, aunque sea pequeña.",
        LikertScale.AGREE,
        "Comunicar a tiempo evita que los problemas pequeños se hagan grandes."
    ),
    PersonalityQuestion(
        "Prefiero trabajar solo y no depender nunca de compañeros.",
        LikertScale.DISAGREE,
        "El servicio depende de la coordinación entre compañeros y áreas."
    ),
    PersonalityQuestion(
        "Soy puntual en mis compromisos.",
        LikertScale.AGREE,
        "La puntualidad es clave en el transporte público."
    ),
    PersonalityQuestion(
        "A veces pierdo la paciencia con quien no entiende mis indicaciones.",
        LikertScale.DISAGREE,
        "Explicar las cosas con paciencia forma parte del trato con el viajero."
    )
)
