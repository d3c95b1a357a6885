package com.selnelio.testapp.data

/**
 * Question bank for the role-based personality test: 24 hand-written questions followed by 1000
 * generated ones, all built once when the object is first accessed.
 */
object MetroPersonalityQuestions {
    /**
     * Ids 1 to 12 have no role and form the common block; ids 13 to 16 are MAQUINISTA, 17 to 20
     * ESTACIONES, and 21 to 24 MANTENIMIENTO, four per role. Each question keeps the same
     * scale-type order: NUMERIC_248, TRUE_FALSE, QUALITATIVE. correctAnswerIndex is read against
     * the question's scaleType. Every TRUE_FALSE entry uses 0, while NUMERIC_248 and QUALITATIVE
     * entries use 2, 3 or 4, so the valid range depends on how many options each scale offers.
     * Editing the bloqueTemareal text changes only the label, never which role a question belongs
     * to; filtering is driven by the role field alone. Where role is left out, the common-block
     * entries rely on the constructor default, which questionsForRole treats as null.
     */
    private val baseQuestions = listOf(
        MetroPersonalityQuestion(
            id = 1,
            context = "Contexto histórico: en convocatorias antiguas se valoraba la regularidad mental en momentos de máxima afluencia.",
            emotionalRollup = "Respira y piensa en cómo reaccionas cuando el entorno exige constancia.",
            question = "Cuando el servicio se complica por acumulación de viajeros, ¿cuánto mantienes la concentración operativa?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "Metro valora una atención sostenida, estable y resistente al ruido del entorno.",
            bloqueTemareal = "Bloque comun: base operativa",
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 2,
            context = "Contexto histórico: las convocatorias anteriores insistían en comunicar cualquier incidencia con rapidez.",
            emotionalRollup = "Busca la respuesta más profesional, no la más cómoda.",
            question = "Si detecto una anomalía pequeña, la comunico aunque piense que quizá se resuelva sola.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La seguridad ferroviaria se basa en comunicar pronto, dejar trazabilidad y evitar la improvisación.",
            bloqueTemareal = "Bloque comun: base operativa",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 3,
            context = "Contexto histórico: los procesos antiguos de atención valoraban mucho el autocontrol ante retrasos e incidencias.",
            emotionalRollup = "Imagina una jornada con tensión, viajeros inquietos y necesidad de decidir con calma.",
            question = "¿Cómo valoras tu capacidad para mantener la calma cuando el servicio se ve alterado?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "Un perfil sólido combina serenidad, claridad y control emocional realista.",
            bloqueTemareal = "Bloque comun: estabilidad emocional",
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 4,
            context = "Contexto histórico: en simulaciones antiguas se medía la constancia en tareas monótonas y regladas.",
            emotionalRollup = "Piensa en tu resistencia mental ante rutinas largas y exigentes.",
            question = "En entornos repetitivos y muy reglados, ¿cuánto tiempo sostengo la atención sin relajarme?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "Una respuesta alta y equilibrada refleja disciplina y fiabilidad sin sonar extrema.",
            bloqueTemareal = "Bloque comun: estabilidad emocional",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 5,
            context = "Contexto histórico: la adaptación a turnos y cambios de servicio ha sido una constante en Metro.",
            emotionalRollup = "Contesta desde tu flexibilidad real, no desde una respuesta ideal.",
            question = "Me adapto bien a turnos variables, madrugadas y cambios de rutina dentro del servicio.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La flexibilidad operativa ayuda a sostener el servicio con estabilidad.",
            bloqueTemareal = "Bloque comun: adaptacion profesional",
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        ),
        MetroPersonalityQuestion(
            id = 6,
            context = "Contexto histórico: en pruebas de estación se valoraba orientar con precisión a usuarios desorientados.",
            emotionalRollup = "Piensa en cómo ayudas a una persona sin perder claridad ni orden.",
            question = "¿Cómo valoras tu trato al orientar a un viajero perdido o nervioso dentro de la red?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La empatía y la claridad mejoran la seguridad percibida y la calidad del servicio.",
            bloqueTemareal = "Bloque comun: relacion con el usuario",
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 7,
            context = "Contexto histórico: la disciplina procedimental ha sido un rasgo central en selección interna y externa.",
            emotionalRollup = "No pienses solo en rapidez; piensa en método, seguridad y orden.",
            question = "Cuando hay presión operativa, ¿cuánto priorizo seguir el procedimiento antes que improvisar?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "Metro necesita perfiles metódicos que mantengan el protocolo bajo presión.",
            bloqueTemareal = "Bloque comun: relacion con el usuario",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 8,
            context = "Contexto histórico: pedir apoyo a tiempo se ha considerado siempre una conducta madura y segura.",
            emotionalRollup = "La autosuficiencia no siempre es la mejor respuesta en seguridad compartida.",
            question = "Si una incidencia me supera, solicito apoyo en lugar de intentar resolverlo todo yo solo.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "Escalar una situación a tiempo demuestra criterio, humildad y responsabilidad.",
            bloqueTemareal = "Bloque comun: adaptacion profesional",
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 9,
            context = "Contexto histórico: la coordinación entre áreas siempre ha sido crítica en la red.",
            emotionalRollup = "Piensa en tu capacidad para coordinarte sin añadir tensión innecesaria.",
            question = "¿Cómo valoras tu comunicación con compañeros cuando una incidencia afecta a varias áreas del servicio?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "La coordinación eficaz reduce errores y acelera la respuesta operativa.",
            bloqueTemareal = "Bloque comun: integracion de equipo",
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 10,
            context = "Contexto histórico: en momentos de alta densidad de público se ha valorado el control emocional sostenido.",
            emotionalRollup = "Contesta pensando en una situación real, no ideal.",
            question = "Ante una estación muy concurrida, ¿cuánto controlo mis emociones para seguir decidiendo con claridad?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El control emocional ayuda a priorizar, comunicar mejor y proteger la seguridad del servicio.",
            bloqueTemareal = "Bloque comun: integracion de equipo",
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 11,
            context = "Contexto histórico: la empresa ha valorado siempre la disposición al aprendizaje técnico continuo.",
            emotionalRollup = "Valora tu actitud hacia formación, reciclaje y mejora.",
            question = "Me interesa aprender procedimientos nuevos y actualizarme aunque ya domine mi rutina habitual.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La formación continua es esencial en un entorno con cambios técnicos y operativos.",
            bloqueTemareal = "Bloque comun: aprendizaje continuo",
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        ),
        MetroPersonalityQuestion(
            id = 12,
            context = "Contexto histórico: la red siempre ha necesitado personas capaces de cuidar al usuario sin romper el servicio.",
            emotionalRollup = "Piensa en usuarios vulnerables, mayores o con ansiedad ante el trayecto.",
            question = "¿Cómo valoras tu capacidad para mostrar empatía sin perder eficacia operativa?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "La empatía profesional mejora la experiencia del viajero y sostiene el orden operativo.",
            bloqueTemareal = "Bloque comun: aprendizaje continuo",
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 13,
            context = "Contexto histórico: en conducción se valoraba especialmente el respeto constante a señales, consignas y secuencias.",
            emotionalRollup = "Imagina una jornada larga de cabina con necesidad de rigor continuo.",
            question = "En cabina o conducción reglada, ¿cuánto mantengo el respeto al protocolo incluso cuando el servicio aprieta?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El puesto de maquinista exige disciplina procedimental muy sólida y seguridad por encima de la velocidad.",
            bloqueTemareal = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 14,
            context = "Contexto histórico: las pruebas de maquinista observaban la resistencia a la monotonía y la vigilancia sostenida.",
            emotionalRollup = "Piensa en la atención mantenida cuando el trayecto parece rutinario.",
            question = "¿Cómo valoras tu capacidad para no bajar la guardia cuando la conducción se vuelve repetitiva?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La vigilancia sostenida en conducción evita errores en contextos de falsa confianza.",
            bloqueTemareal = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 15,
            context = "Contexto histórico: la comunicación inmediata de irregularidades ha sido una expectativa clave en conducción.",
            emotionalRollup = "Piensa en la cultura de seguridad, no en la comodidad del momento.",
            question = "Si detecto una irregularidad en conducción, la reporto de inmediato aunque parezca menor.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La comunicación temprana permite prevenir escaladas y protege al servicio.",
            bloqueTemareal = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 16,
            context = "Contexto histórico: el perfil de conducción ha premiado el equilibrio entre regularidad y prudencia.",
            emotionalRollup = "Valora cómo respondes cuando una ligera presión horaria se mezcla con responsabilidad técnica.",
            question = "¿Cómo valoras tu capacidad para priorizar seguridad frente a regularidad cuando ambas entran en tensión?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La regularidad es importante, pero nunca puede imponerse a la seguridad ferroviaria.",
            bloqueTemareal = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 17,
            context = "Contexto histórico: en estaciones se ha valorado siempre el control del flujo de usuarios en andenes y vestíbulos.",
            emotionalRollup = "Piensa en una estación llena, con presión y necesidad de orientar sin bloquearte.",
            question = "En horas punta, ¿cuánto mantengo el orden mental para gestionar flujo de usuarios con calma?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El personal de estaciones necesita serenidad, presencia y claridad bajo alta densidad de viajeros.",
            bloqueTemareal = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 18,
            context = "Contexto histórico: la información clara al viajero ha sido uno de los puntos más observados en pruebas de estaciones.",
            emotionalRollup = "Piensa en incidencias, cambios de andén o rutas alternativas.",
            question = "Cuando hay una incidencia, explico alternativas al viajero de forma clara y breve.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La orientación útil reduce incertidumbre y transmite profesionalidad.",
            bloqueTemareal = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 19,
            context = "Contexto histórico: en estaciones se ha valorado el trato a personas vulnerables sin desatender la operación general.",
            emotionalRollup = "Valora tu empatía práctica, no solo la intención.",
            question = "¿Cómo valoras tu capacidad para atender a una persona vulnerable en hora punta sin desorganizar el entorno?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "El buen perfil de estación combina ayuda, orden y capacidad de priorización.",
            bloqueTemareal = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 20,
            context = "Contexto histórico: la coordinación con seguridad, supervisión y puesto de mando ha sido central en incidencias de estación.",
            emotionalRollup = "Piensa en colaboración real entre áreas y no en resolverlo todo solo.",
            question = "Si una situación en estación escala, coordino con otras áreas sin retrasar la comunicación.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La coordinación temprana y ordenada mejora la seguridad y la respuesta al usuario.",
            bloqueTemareal = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 21,
            context = "Contexto histórico: en mantenimiento se ha valorado siempre el rigor en las comprobaciones aunque no existan incidencias visibles.",
            emotionalRollup = "Piensa en revisiones y chequeos donde la rutina no debe bajar el nivel.",
            question = "Durante una revisión técnica, ¿cuánto mantengo el mismo rigor aunque no aparezcan fallos a simple vista?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El mantenimiento seguro depende del detalle y de la constancia técnica.",
            bloqueTemareal = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 22,
            context = "Contexto histórico: documentar pequeñas desviaciones ha sido parte del perfil técnico mejor valorado.",
            emotionalRollup = "Piensa en trazabilidad, parte de trabajo y prevención.",
            question = "Registro desviaciones pequeñas aunque no parezcan críticas para el servicio inmediato.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La documentación rigurosa previene fallos repetidos y mejora la continuidad del servicio.",
            bloqueTemareal = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 23,
            context = "Contexto histórico: los equipos de mantenimiento han requerido siempre coordinación fiable entre relevos y especialidades.",
            emotionalRollup = "Piensa en cómo de bien te coordinas cuando otra persona depende de tu trabajo previo.",
            question = "¿Cómo valoras tu capacidad para dejar información útil y clara a otro compañero en un relevo técnico?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La continuidad técnica mejora cuando la información queda clara, verificable y ordenada.",
            bloqueTemareal = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 24,
            context = "Contexto histórico: el perfil técnico se ha valorado por su capacidad de adaptarse sin perder seguridad.",
            emotionalRollup = "Piensa en averías inesperadas, cambios de prioridad y necesidad de método.",
            question = "Ante una avería inesperada, ¿cuánto mantengo la capacidad de reorganizarme sin perder criterio de seguridad?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "La buena adaptación técnica combina flexibilidad con control del procedimiento.",
            bloqueTemareal = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        )
    )

    /**
     * The hand-written questions come first, so their ids and positions stay fixed no matter what
     * the generator returns. The list holds 24 plus whatever buildMetroGeneratedQuestions(1000)
     * produces. Any id clash between the two parts is not checked here, so generated ids should
     * stay clear of 1 to 24. Because this is an eager val in an object, all 1000 questions are
     * generated on first access, and that cost lands on whichever thread touches the object first.
     */
    val allQuestions: List<MetroPersonalityQuestion> = baseQuestions + buildMetroGeneratedQuestions(1000)
    /**
     * Built once from allQuestions in the same order, so index i here corresponds to
     * allQuestions[i]. Changes to allQuestions after startup never reach this list, because the
     * mapping runs only once.
     */
    val arcadeQuestions: List<Question> = allQuestions.map { it.toArcadeQuestion() }

    // Common questions (no role) are included for every role
    fun questionsForRole(role: MetroPersonalityRole): List<MetroPersonalityQuestion> =
        allQuestions.filter { it.role == null || it.role == role }
}
