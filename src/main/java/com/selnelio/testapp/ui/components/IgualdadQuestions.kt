package com.selnelio.testapp.ui.components

// Banco del test de Igualdad: dos preguntas por cada tema de TopicMappings.igualdadTopics.
val igualdadQuestions: List<IgualdadQuestion> = listOf(
    IgualdadQuestion(
        "Según la LO 3/2007, ¿qué supone el principio de igualdad de trato entre mujeres y hombres?",
        listOf(
            "La ausencia de toda discriminación, directa o indirecta, por razón de sexo",
            "Un trato idéntico en todos los casos, sin excepciones",
            "La preferencia de las mujeres en el acceso al empleo",
            "La igualdad salarial únicamente"
        ),
        0,
        "Artículo 3 de la LO 3/2007: ausencia de toda discriminación, directa o indirecta, por razón de sexo."
    ),
    IgualdadQuestion(
        "¿Qué es la discriminación directa por razón de sexo?",
        listOf(
            "Una disposición neutra que perjudica a personas de un sexo",
            "Tratar a una persona, en atención a su sexo, de manera menos favorable que a otra en situación comparable",
            "Cualquier diferencia de salario",
            "La acción positiva a favor de las mujeres"
        ),
        1,
        "Artículo 6.1 de la LO 3/2007."
    ),
    IgualdadQuestion(
        "¿Cómo define la LO 3/2007 el acoso sexual?",
        listOf(
            "Solo la agresión física de naturaleza sexual",
            "Cualquier trato desfavorable por el embarazo",
            "Cualquier comportamiento, verbal o físico, de naturaleza sexual que atente contra la dignidad de una persona",
            "Las bromas entre compañeros"
        ),
        2,
        "Artículo 7.1: comportamiento verbal o físico de naturaleza sexual que atenta contra la dignidad, en especial si crea un entorno intimidatorio, degradante u ofensivo."
    ),
    IgualdadQuestion(
        "¿Qué es el acoso por razón de sexo?",
        listOf(
            "Un comportamiento realizado en función del sexo de una persona que atenta contra su dignidad y crea un entorno intimidatorio, degradante u ofensivo",
            "Un despido colectivo",
            "Una diferencia de trato justificada por un fin legítimo",
            "Un conflicto laboral sin relación con el sexo"
        ),
        0,
        "Artículo 7.2 de la LO 3/2007."
    ),
    IgualdadQuestion(
        "¿Qué ley establece las Medidas de Protección Integral contra la Violencia de Género?",
        listOf(
            "La Ley Orgánica 3/2007",
            "La Ley 31/1995",
            "La Ley Orgánica 10/1995",
            "La Ley Orgánica 1/2004"
        ),
        3,
        "La Ley Orgánica 1/2004, de 28 de diciembre, de Medidas de Protección Integral contra la Violencia de Género."
    ),
    IgualdadQuestion(
        "¿Qué teléfono gratuito atiende a las víctimas de violencia de género sin dejar rastro en la factura?",
        listOf("112", "016", "091", "010"),
        1,
        "El 016 es gratuito, atiende las 24 horas y no deja rastro en la factura."
    ),
    IgualdadQuestion(
        "¿A partir de cuántas personas trabajadoras deben las empresas tener un plan de igualdad según la normativa vigente?",
        listOf("50 o más", "100 o más", "250 o más", "Todas las empresas"),
        0,
        "Artículo 45.2 de la LO 3/2007, tras el Real Decreto-ley 6/2019: empresas de 50 o más personas trabajadoras."
    ),
    IgualdadQuestion(
        "¿Qué artículo de la Constitución Española proclama la igualdad ante la ley sin discriminación por razón de sexo?",
        listOf("Artículo 1", "Artículo 9", "Artículo 14", "Artículo 35"),
        2,
        "El artículo 14 de la Constitución proclama la igualdad de los españoles ante la ley."
    )
)
