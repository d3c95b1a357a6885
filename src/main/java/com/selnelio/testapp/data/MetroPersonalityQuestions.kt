/*
 * Assembles the role-based personality question bank and serves it three ways: whole, filtered by
 * role, and converted to the general Question type. Generation starts from scenario lists, 12
 * common and 12 per role, and crosses each scenario with every competency. For each pair, helper
 * functions choose the scale type from the pair's position, fill a sentence template with the
 * scenario's environment phrase, pick the recommended option and word the explanation from the
 * role's display name. The object's properties initialize top to bottom, so baseQuestions must
 * precede allQuestions, and allQuestions must precede arcadeQuestions. Role filtering keeps the
 * combined order, so each role's list runs hand-written common, hand-written role, generated
 * common, then generated role questions: 12 + 4 + 72 + 72 = 160 entries per role.
 */
package com.selnelio.testapp.data

/**
 * Question bank for the role-based personality test: 24 hand-written questions followed by 288
 * generated ones from id 1000, all built once when the object is first accessed.
 */
object MetroPersonalityQuestions {
    /**
     * Ids 1 to 12 have no role and form the common block; ids 13 to 16 are MAQUINISTA, 17 to 20
     * ESTACIONES, and 21 to 24 MANTENIMIENTO, four per role. Each question keeps the same
     * scale-type order: NUMERIC_248, TRUE_FALSE, QUALITATIVE. correctAnswerIndex is read against
     * the question's scaleType. Every TRUE_FALSE entry uses 0, while NUMERIC_248 and QUALITATIVE
     * entries use 2, 3 or 4, so the valid range depends on how many options each scale offers.
     * Editing the blockTitle text changes only the label, never which role a question belongs
     * to; filtering is driven by the role field alone. Where role is left out, the common-block
     * entries rely on the constructor default, which questionsForRole treats as null.
     */
    private val baseQuestions = listOf(
        MetroPersonalityQuestion(
            id = 1,
            context = "Contexto histórico: en convocatorias antiguas se valoraba la regularidad mental en momentos de máxima afluencia.",
            psychologistPrompt = "Respira y piensa en cómo reaccionas cuando el entorno exige constancia.",
            question = "Cuando el servicio se complica por acumulación de viajeros, ¿cuánto mantienes la concentración operativa?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "Metro valora una atención sostenida, estable y resistente al ruido del entorno.",
            blockTitle = "Bloque comun: base operativa",
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 2,
            context = "Contexto histórico: las convocatorias anteriores insistían en comunicar cualquier incidencia con rapidez.",
            psychologistPrompt = "Busca la respuesta más profesional, no la más cómoda.",
            question = "Si detecto una anomalía pequeña, la comunico aunque piense que quizá se resuelva sola.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La seguridad ferroviaria se basa en comunicar pronto, dejar trazabilidad y evitar la improvisación.",
            blockTitle = "Bloque comun: base operativa",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 3,
            context = "Contexto histórico: los procesos antiguos de atención valoraban mucho el autocontrol ante retrasos e incidencias.",
            psychologistPrompt = "Imagina una jornada con tensión, viajeros inquietos y necesidad de decidir con calma.",
            question = "¿Cómo valoras tu capacidad para mantener la calma cuando el servicio se ve alterado?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "Un perfil sólido combina serenidad, claridad y control emocional realista.",
            blockTitle = "Bloque comun: estabilidad emocional",
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 4,
            context = "Contexto histórico: en simulaciones antiguas se medía la constancia en tareas monótonas y regladas.",
            psychologistPrompt = "Piensa en tu resistencia mental ante rutinas largas y exigentes.",
            question = "En entornos repetitivos y muy reglados, ¿cuánto tiempo sostengo la atención sin relajarme?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "Una respuesta alta y equilibrada refleja disciplina y fiabilidad sin sonar extrema.",
            blockTitle = "Bloque comun: estabilidad emocional",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 5,
            context = "Contexto histórico: la adaptación a turnos y cambios de servicio ha sido una constante en Metro.",
            psychologistPrompt = "Contesta desde tu flexibilidad real, no desde una respuesta ideal.",
            question = "Me adapto bien a turnos variables, madrugadas y cambios de rutina dentro del servicio.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La flexibilidad operativa ayuda a sostener el servicio con estabilidad.",
            blockTitle = "Bloque comun: adaptacion profesional",
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        ),
        MetroPersonalityQuestion(
            id = 6,
            context = "Contexto histórico: en pruebas de estación se valoraba orientar con precisión a usuarios desorientados.",
            psychologistPrompt = "Piensa en cómo ayudas a una persona sin perder claridad ni orden.",
            question = "¿Cómo valoras tu trato al orientar a un viajero perdido o nervioso dentro de la red?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La empatía y la claridad mejoran la seguridad percibida y la calidad del servicio.",
            blockTitle = "Bloque comun: relacion con el usuario",
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 7,
            context = "Contexto histórico: la disciplina procedimental ha sido un rasgo central en selección interna y externa.",
            psychologistPrompt = "No pienses solo en rapidez; piensa en método, seguridad y orden.",
            question = "Cuando hay presión operativa, ¿cuánto priorizo seguir el procedimiento antes que improvisar?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "Metro necesita perfiles metódicos que mantengan el protocolo bajo presión.",
            blockTitle = "Bloque comun: relacion con el usuario",
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 8,
            context = "Contexto histórico: pedir apoyo a tiempo se ha considerado siempre una conducta madura y segura.",
            psychologistPrompt = "La autosuficiencia no siempre es la mejor respuesta en seguridad compartida.",
            question = "Si una incidencia me supera, solicito apoyo en lugar de intentar resolverlo todo yo solo.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "Escalar una situación a tiempo demuestra criterio, humildad y responsabilidad.",
            blockTitle = "Bloque comun: adaptacion profesional",
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 9,
            context = "Contexto histórico: la coordinación entre áreas siempre ha sido crítica en la red.",
            psychologistPrompt = "Piensa en tu capacidad para coordinarte sin añadir tensión innecesaria.",
            question = "¿Cómo valoras tu comunicación con compañeros cuando una incidencia afecta a varias áreas del servicio?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "La coordinación eficaz reduce errores y acelera la respuesta operativa.",
            blockTitle = "Bloque comun: integracion de equipo",
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 10,
            context = "Contexto histórico: en momentos de alta densidad de público se ha valorado el control emocional sostenido.",
            psychologistPrompt = "Contesta pensando en una situación real, no ideal.",
            question = "Ante una estación muy concurrida, ¿cuánto controlo mis emociones para seguir decidiendo con claridad?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El control emocional ayuda a priorizar, comunicar mejor y proteger la seguridad del servicio.",
            blockTitle = "Bloque comun: integracion de equipo",
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 11,
            context = "Contexto histórico: la empresa ha valorado siempre la disposición al aprendizaje técnico continuo.",
            psychologistPrompt = "Valora tu actitud hacia formación, reciclaje y mejora.",
            question = "Me interesa aprender procedimientos nuevos y actualizarme aunque ya domine mi rutina habitual.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La formación continua es esencial en un entorno con cambios técnicos y operativos.",
            blockTitle = "Bloque comun: aprendizaje continuo",
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        ),
        MetroPersonalityQuestion(
            id = 12,
            context = "Contexto histórico: la red siempre ha necesitado personas capaces de cuidar al usuario sin romper el servicio.",
            psychologistPrompt = "Piensa en usuarios vulnerables, mayores o con ansiedad ante el trayecto.",
            question = "¿Cómo valoras tu capacidad para mostrar empatía sin perder eficacia operativa?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "La empatía profesional mejora la experiencia del viajero y sostiene el orden operativo.",
            blockTitle = "Bloque comun: aprendizaje continuo",
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 13,
            context = "Contexto histórico: en conducción se valoraba especialmente el respeto constante a señales, consignas y secuencias.",
            psychologistPrompt = "Imagina una jornada larga de cabina con necesidad de rigor continuo.",
            question = "En cabina o conducción reglada, ¿cuánto mantengo el respeto al protocolo incluso cuando el servicio aprieta?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El puesto de maquinista exige disciplina procedimental muy sólida y seguridad por encima de la velocidad.",
            blockTitle = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 14,
            context = "Contexto histórico: las pruebas de maquinista observaban la resistencia a la monotonía y la vigilancia sostenida.",
            psychologistPrompt = "Piensa en la atención mantenida cuando el trayecto parece rutinario.",
            question = "¿Cómo valoras tu capacidad para no bajar la guardia cuando la conducción se vuelve repetitiva?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La vigilancia sostenida en conducción evita errores en contextos de falsa confianza.",
            blockTitle = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 15,
            context = "Contexto histórico: la comunicación inmediata de irregularidades ha sido una expectativa clave en conducción.",
            psychologistPrompt = "Piensa en la cultura de seguridad, no en la comodidad del momento.",
            question = "Si detecto una irregularidad en conducción, la reporto de inmediato aunque parezca menor.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La comunicación temprana permite prevenir escaladas y protege al servicio.",
            blockTitle = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.SEGURIDAD_OPERATIVA
        ),
        MetroPersonalityQuestion(
            id = 16,
            context = "Contexto histórico: el perfil de conducción ha premiado el equilibrio entre regularidad y prudencia.",
            psychologistPrompt = "Valora cómo respondes cuando una ligera presión horaria se mezcla con responsabilidad técnica.",
            question = "¿Cómo valoras tu capacidad para priorizar seguridad frente a regularidad cuando ambas entran en tensión?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La regularidad es importante, pero nunca puede imponerse a la seguridad ferroviaria.",
            blockTitle = "Bloque por puesto: Maquinista",
            role = MetroPersonalityRole.MAQUINISTA,
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 17,
            context = "Contexto histórico: en estaciones se ha valorado siempre el control del flujo de usuarios en andenes y vestíbulos.",
            psychologistPrompt = "Piensa en una estación llena, con presión y necesidad de orientar sin bloquearte.",
            question = "En horas punta, ¿cuánto mantengo el orden mental para gestionar flujo de usuarios con calma?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El personal de estaciones necesita serenidad, presencia y claridad bajo alta densidad de viajeros.",
            blockTitle = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.REGULACION_EMOCIONAL
        ),
        MetroPersonalityQuestion(
            id = 18,
            context = "Contexto histórico: la información clara al viajero ha sido uno de los puntos más observados en pruebas de estaciones.",
            psychologistPrompt = "Piensa en incidencias, cambios de andén o rutas alternativas.",
            question = "Cuando hay una incidencia, explico alternativas al viajero de forma clara y breve.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La orientación útil reduce incertidumbre y transmite profesionalidad.",
            blockTitle = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 19,
            context = "Contexto histórico: en estaciones se ha valorado el trato a personas vulnerables sin desatender la operación general.",
            psychologistPrompt = "Valora tu empatía práctica, no solo la intención.",
            question = "¿Cómo valoras tu capacidad para atender a una persona vulnerable en hora punta sin desorganizar el entorno?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 3,
            feedback = "El buen perfil de estación combina ayuda, orden y capacidad de priorización.",
            blockTitle = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.ORIENTACION_USUARIO
        ),
        MetroPersonalityQuestion(
            id = 20,
            context = "Contexto histórico: la coordinación con seguridad, supervisión y puesto de mando ha sido central en incidencias de estación.",
            psychologistPrompt = "Piensa en colaboración real entre áreas y no en resolverlo todo solo.",
            question = "Si una situación en estación escala, coordino con otras áreas sin retrasar la comunicación.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La coordinación temprana y ordenada mejora la seguridad y la respuesta al usuario.",
            blockTitle = "Bloque por puesto: Estaciones y atencion",
            role = MetroPersonalityRole.ESTACIONES,
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 21,
            context = "Contexto histórico: en mantenimiento se ha valorado siempre el rigor en las comprobaciones aunque no existan incidencias visibles.",
            psychologistPrompt = "Piensa en revisiones y chequeos donde la rutina no debe bajar el nivel.",
            question = "Durante una revisión técnica, ¿cuánto mantengo el mismo rigor aunque no aparezcan fallos a simple vista?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 3,
            feedback = "El mantenimiento seguro depende del detalle y de la constancia técnica.",
            blockTitle = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 22,
            context = "Contexto histórico: documentar pequeñas desviaciones ha sido parte del perfil técnico mejor valorado.",
            psychologistPrompt = "Piensa en trazabilidad, parte de trabajo y prevención.",
            question = "Registro desviaciones pequeñas aunque no parezcan críticas para el servicio inmediato.",
            scaleType = MetroPersonalityScaleType.TRUE_FALSE,
            correctAnswerIndex = 0,
            feedback = "La documentación rigurosa previene fallos repetidos y mejora la continuidad del servicio.",
            blockTitle = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL
        ),
        MetroPersonalityQuestion(
            id = 23,
            context = "Contexto histórico: los equipos de mantenimiento han requerido siempre coordinación fiable entre relevos y especialidades.",
            psychologistPrompt = "Piensa en cómo de bien te coordinas cuando otra persona depende de tu trabajo previo.",
            question = "¿Cómo valoras tu capacidad para dejar información útil y clara a otro compañero en un relevo técnico?",
            scaleType = MetroPersonalityScaleType.QUALITATIVE,
            correctAnswerIndex = 4,
            feedback = "La continuidad técnica mejora cuando la información queda clara, verificable y ordenada.",
            blockTitle = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.TRABAJO_EQUIPO
        ),
        MetroPersonalityQuestion(
            id = 24,
            context = "Contexto histórico: el perfil técnico se ha valorado por su capacidad de adaptarse sin perder seguridad.",
            psychologistPrompt = "Piensa en averías inesperadas, cambios de prioridad y necesidad de método.",
            question = "Ante una avería inesperada, ¿cuánto mantengo la capacidad de reorganizarme sin perder criterio de seguridad?",
            scaleType = MetroPersonalityScaleType.NUMERIC_248,
            correctAnswerIndex = 2,
            feedback = "La buena adaptación técnica combina flexibilidad con control del procedimiento.",
            blockTitle = "Bloque por puesto: Mantenimiento y red",
            role = MetroPersonalityRole.MANTENIMIENTO,
            competencyTag = MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE
        )
    )

    /**
     * The hand-written questions come first, so their ids and positions stay fixed no matter what
     * the generator returns. The list holds 24 plus whatever buildMetroGeneratedQuestions(1000)
     * produces. Any id clash between the two parts is not checked here, so generated ids should
     * stay clear of 1 to 24. Because this is an eager val in an object, all 312 questions are
     * generated on first access, and that cost lands on whichever thread touches the object first.
     */
    val allQuestions: List<MetroPersonalityQuestion> = baseQuestions + buildMetroGeneratedQuestions(1000)
    /**
     * Mapped one to one from allQuestions, so it has the same size and order. It must stay below
     * allQuestions, because object properties initialize in declaration order and reading
     * allQuestions before its initializer has run would see null. Every entry is converted on
     * first access of the object, so any change to toArcadeQuestion affects all 312 entries at
     * once.
     */
    val arcadeQuestions: List<Question> = allQuestions.map { it.toArcadeQuestion() }

    // Common questions (no role) are included for every role
    fun questionsForRole(role: MetroPersonalityRole): List<MetroPersonalityQuestion> =
        allQuestions.filter { it.role == null || it.role == role }
}

/**
 * Returns 48 scenarios times the six competencies, that is 288 questions, with ids from startId to
 * startId + 287. Called with 1000, that is 1000 to 1287. The six-competency count is fixed by the
 * exhaustive when expressions over MetroPersonalityCompetency further down, which have no else
 * branch. The function reads no state, so its output depends only on startId and the scenario and
 * template functions below.
 */
internal fun buildMetroGeneratedQuestions(startId: Int): List<MetroPersonalityQuestion> {
    // The concatenation order fixes each scenario's index and therefore its ids: common scenarios
    // take indexes 0 to 11, MAQUINISTA 12 to 23, ESTACIONES 24 to 35 and MANTENIMIENTO 36 to 47.
    // Inserting a scenario into an earlier list shifts the ids of every question generated after
    // it.
    val scenarios = buildMetroCommonGeneratedScenarios() +
        buildMetroRoleGeneratedScenarios(MetroPersonalityRole.MAQUINISTA) +
        buildMetroRoleGeneratedScenarios(MetroPersonalityRole.ESTACIONES) +
        buildMetroRoleGeneratedScenarios(MetroPersonalityRole.MANTENIMIENTO)

    // One question per competency for every scenario, with consecutive ids from startId
    return scenarios.flatMapIndexed { scenarioIndex, scenario ->
        MetroPersonalityCompetency.values().mapIndexed { competencyIndex, competency ->
            val scaleType = generatedMetroScaleType(scenarioIndex + competencyIndex)
            // The id is startId plus scenarioIndex times the competency count plus
            // competencyIndex, so ids run without gaps in scenario-major order. Example with
            // startId 1000: the first MAQUINISTA scenario has index 12, so its first competency
            // gets 1000 + 12 * 6 + 0 = 1072, and the last MANTENIMIENTO question gets 1000 + 47 *
            // 6 + 5 = 1287. Adding a competency changes the stride and renumbers every question
            // after the first scenario. One scaleType value feeds the text, the stored scale and
            // the recommended index, so these three always agree.
            MetroPersonalityQuestion(
                id = startId + (scenarioIndex * MetroPersonalityCompetency.values().size) + competencyIndex,
                historicalContext = scenario.historicalContext,
                psychologistPrompt = scenario.psychologistPrompt,
                question = generatedMetroQuestionText(
                    scenario = scenario,
                    competency = competency,
                    scaleType = scaleType
                ),
                scaleType = scaleType,
                recommendedOptionIndex = generatedMetroRecommendedIndex(scaleType, competency),
                explanation = generatedMetroExplanation(competency, scenario.role),
                blockTitle = scenario.blockTitle,
                role = scenario.role,
                competency = competency
            )
        }
    }
}

/**
 * Every entry has a null role. Their 72 questions, ids 1000 to 1071 when startId is 1000,
 * therefore appear in every role's filtered list, and their explanations use the generic label.
 * Block titles repeat across entries, so several scenarios share one block label; the environment
 * phrase is what makes each scenario's questions differ.
 */
private fun buildMetroCommonGeneratedScenarios(): List<MetroGeneratedScenario> = listOf(
    MetroGeneratedScenario(null, "Bloque comun: seguridad y servicio", "Contexto histórico: las convocatorias antiguas valoraban la calma en hora punta.", "Piensa en cómo trabajas cuando la red va cargada de viajeros.", "hora punta con andenes llenos"),
    MetroGeneratedScenario(null, "Bloque comun: seguridad y servicio", "Contexto histórico: siempre se ha valorado comunicar incidencias pequeñas antes de que escalen.", "Responde desde la prudencia profesional, no desde la comodidad.", "una incidencia menor detectada al inicio del turno"),
    MetroGeneratedScenario(null, "Bloque comun: regulacion emocional", "Contexto histórico: Metro ha premiado perfiles estables ante retrasos y cambios de consigna.", "Imagina una jornada con cambios de última hora.", "un cambio de consigna en mitad del servicio"),
    MetroGeneratedScenario(null, "Bloque comun: orientacion al usuario", "Contexto histórico: orientar bien al viajero ha sido una competencia muy observada.", "Piensa en viajeros perdidos, mayores o con prisa.", "un vestíbulo con viajeros desorientados"),
    MetroGeneratedScenario(null, "Bloque comun: adaptacion profesional", "Contexto histórico: la red exige flexibilidad con turnos, avisos y relevos.", "Valora tu adaptación real cuando la rutina cambia.", "un relevo con nuevas instrucciones operativas"),
    MetroGeneratedScenario(null, "Bloque comun: disciplina", "Contexto histórico: seguir el procedimiento incluso con presión ha sido un criterio clásico.", "No elijas la opción más rápida; elige la más profesional.", "una maniobra reglada con poco margen de tiempo"),
    MetroGeneratedScenario(null, "Bloque comun: trabajo en equipo", "Contexto histórico: la coordinación entre áreas ha sido crítica en toda la red.", "Piensa en cómo compartes información útil.", "una incidencia que afecta a varias áreas"),
    MetroGeneratedScenario(null, "Bloque comun: aprendizaje continuo", "Contexto histórico: los perfiles mejor valorados aceptan formación y reciclaje continuo.", "Piensa en tu disposición a aprender procedimientos nuevos.", "una actualización de protocolos internos"),
    MetroGeneratedScenario(null, "Bloque comun: orientacion al usuario", "Contexto histórico: el trato al viajero vulnerable se evalúa junto a la eficacia operativa.", "Busca un equilibrio entre empatía y orden.", "un usuario nervioso durante una alteración del servicio"),
    MetroGeneratedScenario(null, "Bloque comun: regulacion emocional", "Contexto histórico: la estabilidad bajo ruido y presión ha sido un rasgo muy apreciado.", "Contesta como reaccionas de verdad bajo presión sostenida.", "un turno con alta densidad de público"),
    MetroGeneratedScenario(null, "Bloque comun: disciplina", "Contexto histórico: la trazabilidad y la comunicación clara siempre han sido esenciales.", "Piensa en si documentas o dejas pasar detalles pequeños.", "el cierre de una incidencia aparentemente resuelta"),
    MetroGeneratedScenario(null, "Bloque comun: seguridad y servicio", "Contexto histórico: en Metro se ha valorado el criterio prudente por encima de la improvisación.", "Sitúate en una jornada exigente pero normal del servicio.", "una decisión operativa con impacto en seguridad")
)

/**
 * Returns 12 scenarios for the given role, each carrying that role and the role's block title, so
 * each role contributes 72 generated questions. The when has no else, so a new
 * MetroPersonalityRole constant fails to compile until it gets a branch here.
 * buildMetroGeneratedQuestions would still need its own call added before that role's questions
 * exist.
 */
private fun buildMetroRoleGeneratedScenarios(role: MetroPersonalityRole): List<MetroGeneratedScenario> {
    return when (role) {
        // With startId 1000, these scenarios are indexes 12 to 23 and produce ids 1072 to 1143.
        MetroPersonalityRole.MAQUINISTA -> listOf(
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: en conducción se ha medido la vigilancia sostenida ante trayectos largos.", "Piensa en cabina, señales y atención continuada.", "un trayecto largo de conducción con señales y ritmo constante"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la selección de maquinistas ha valorado mucho la prudencia con presión horaria.", "Prioriza seguridad frente a regularidad cuando ambas chocan.", "una ligera presión de regularidad en cabina"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: reportar anomalías pequeñas siempre ha sido parte de la cultura de seguridad.", "Piensa en cómo actúas cuando detectas algo menor.", "una anomalía pequeña detectada durante la conducción"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la monotonía operativa no puede rebajar la vigilancia del maquinista.", "Valora tu atención cuando nada parece cambiar.", "un tramo aparentemente rutinario"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la comunicación clara con puesto de mando es una base clásica del perfil.", "Contesta pensando en una incidencia comunicada bajo presión.", "una comunicación con puesto de mando"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la cabina exige control emocional incluso cuando el servicio se altera.", "No pienses en la respuesta ideal; piensa en tu patrón real.", "una incidencia que altera la marcha prevista"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: el respeto al protocolo en arranque y parada se ha evaluado de forma recurrente.", "Piensa en método y secuencia, no en prisa.", "una secuencia reglada de arranque y parada"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la conducción segura exige anticipación y disciplina mental.", "Imagina una jornada con repetición y necesidad de precisión.", "una jornada de conducción repetitiva"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la estabilidad emocional ha sido clave en situaciones de incidencia en vía.", "Valora tu serenidad cuando ocurre algo inesperado.", "una incidencia imprevista en vía"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: el perfil de cabina premia la comunicación breve, exacta y a tiempo.", "Piensa en cómo sintetizas información relevante.", "una transmisión urgente de datos operativos"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: se observa mucho la capacidad de mantener el método cuando hay cansancio.", "Sé sincero sobre tu disciplina en jornadas exigentes.", "el tramo final de un turno largo"),
            MetroGeneratedScenario(role, "Bloque por puesto: Maquinista", "Contexto histórico: la cultura de seguridad ferroviaria siempre ha penalizado la improvisación innecesaria.", "Prioriza criterio, método y prudencia.", "una decisión rápida dentro de cabina")
        )
        // With startId 1000, these scenarios are indexes 24 to 35 and produce ids 1144 to 1215.
        MetroPersonalityRole.ESTACIONES -> listOf(
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: el personal de estaciones ha sido evaluado por su temple ante hora punta.", "Piensa en andenes, vestíbulos y viajeros con prisa.", "un andén muy cargado en hora punta"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: la orientación clara al viajero se valora especialmente en incidencias.", "Imagina que debes explicar alternativas sin generar más tensión.", "una incidencia con desvío de viajeros"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: el trato a personas vulnerables ha sido un criterio clásico en estaciones.", "Valora empatía, orden y capacidad de priorización.", "la atención a una persona vulnerable"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: coordinar con seguridad y supervisión es parte central del puesto.", "Piensa en cooperación real entre áreas.", "una incidencia que requiere apoyo de otras áreas"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: la firmeza tranquila ante conflictos con usuarios ha sido muy observada.", "Busca la respuesta más profesional, no la más cómoda.", "un conflicto verbal entre viajeros"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: informar con claridad durante obras o cambios de acceso es parte del servicio.", "Piensa en precisión y calma.", "un cambio temporal de accesos"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: la presencia de estación debe transmitir orden y seguridad.", "Valora cómo mantienes la calma cuando muchos preguntan a la vez.", "un vestíbulo con múltiples consultas simultáneas"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: el puesto exige observación constante del entorno y de los viajeros.", "Piensa en tu capacidad para anticipar problemas.", "una estación con flujo desordenado"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: la selección ha valorado siempre la comunicación breve, clara y útil.", "Imagina que dispones de pocos segundos para orientar bien.", "una consulta urgente sobre correspondencias"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: en estaciones se valora pedir apoyo antes de que la situación escale.", "No confundas autonomía con aislarte.", "una situación que empieza a complicarse"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: los mejores perfiles combinan empatía con criterio operativo.", "Busca equilibrio entre ayuda y orden.", "una alteración de servicio con muchos viajeros nerviosos"),
            MetroGeneratedScenario(role, "Bloque por puesto: Estaciones y atencion", "Contexto histórico: la cultura de servicio ha premiado la serenidad visible al usuario.", "Piensa en la imagen profesional que proyectas.", "una hora punta especialmente tensa")
        )
        // With startId 1000, these scenarios are indexes 36 to 47 and produce ids 1216 to 1287.
        MetroPersonalityRole.MANTENIMIENTO -> listOf(
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: mantenimiento ha valorado siempre el rigor aunque no haya fallos visibles.", "Piensa en revisiones donde lo fácil es confiarse.", "una revisión técnica sin fallos aparentes"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: documentar pequeñas desviaciones ha sido clave en la cultura técnica.", "Valora tu disciplina para dejar trazabilidad.", "una desviación menor detectada en revisión"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: la coordinación entre relevos y especialidades ha sido siempre determinante.", "Piensa en la información que dejas al siguiente equipo.", "un relevo técnico entre turnos"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: adaptarse sin perder seguridad es una exigencia clásica del área técnica.", "Responde desde tu método real ante imprevistos.", "una avería inesperada con cambio de prioridad"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: el detalle técnico ha sido uno de los rasgos más valorados en selección.", "Piensa en tu nivel de precisión cuando nadie mira.", "una comprobación de detalle repetitiva"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: la seguridad en red depende del método compartido entre equipos.", "Valora cómo coordinas datos, tiempos y riesgos.", "una intervención que afecta a varios equipos"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: la documentación clara evita fallos repetidos y malos relevos.", "Piensa en la calidad de tu registro escrito.", "el cierre documental de una actuación"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: la formación continua en procedimientos ha sido constante en el área técnica.", "No pienses solo en experiencia, también en aprendizaje.", "la introducción de un procedimiento nuevo"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: el trabajo técnico requiere calma incluso cuando una avería presiona al servicio.", "Piensa en tu autocontrol cuando hay urgencia real.", "una avería con impacto en la operación"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: la anticipación técnica y la prudencia han sido rasgos muy valorados.", "Sé realista sobre tu forma de prevenir errores.", "una intervención planificada con riesgos controlados"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: los relevos seguros exigen dejar información útil y comprensible.", "Piensa en si otra persona podría continuar tu trabajo sin ambigüedades.", "la entrega de una actuación a otro turno"),
            MetroGeneratedScenario(role, "Bloque por puesto: Mantenimiento y red", "Contexto histórico: el buen perfil técnico mantiene el criterio incluso con presión temporal.", "Prioriza seguridad, método y coordinación.", "una actuación con plazo ajustado")
        )
    }
}

// Cycles through the three scale types
private fun generatedMetroScaleType(index: Int): MetroPersonalityScaleType {
    // The caller passes scenarioIndex plus competencyIndex, which is never negative, so the
    // remainder is always 0, 1 or 2. Example: scenario 13 with competency 4 gives 17 % 3 = 2, so
    // QUALITATIVE. Within one scenario, competencies c and c + 3 share a scale, so each scenario
    // has exactly two questions per scale. Across consecutive scenarios, a given competency moves
    // to the next scale. Over 48 scenarios, each competency gets each scale 16 times, which makes
    // 96 questions per scale.
    return when (index % 3) {
        // Index 0, the first generated question with id startId, lands here.
        0 -> MetroPersonalityScaleType.NUMERIC_248
        1 -> MetroPersonalityScaleType.TRUE_FALSE
        else -> MetroPersonalityScaleType.QUALITATIVE
    }
}

/**
 * Chooses the recommended option from the scale type first and the competency second. Nothing else
 * is read, so all generated questions with the same scale and competency recommend the same
 * option, whatever the scenario or role.
 */
private fun generatedMetroRecommendedIndex(
    scaleType: MetroPersonalityScaleType,
    competency: MetroPersonalityCompetency
): Int {
    return when (scaleType) {
        // The competency is ignored here, so all 96 generated TRUE_FALSE questions recommend
        // option 0.
        MetroPersonalityScaleType.TRUE_FALSE -> 0
        // Recommends 2 for the two competencies listed below and 3 for the other four. Because of
        // the else branch, a competency added later gets 3 here without any compile error.
        MetroPersonalityScaleType.NUMERIC_248 -> when (competency) {
            MetroPersonalityCompetency.TRABAJO_EQUIPO, MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE -> 2
            else -> 3
        }
        // Recommends 3 for the three competencies listed below and 4 for the other three; a
        // competency added later falls to the else and gets 4. Example: TRABAJO_EQUIPO on this
        // scale gives 3, and REGULACION_EMOCIONAL gives 4.
        MetroPersonalityScaleType.QUALITATIVE -> when (competency) {
            MetroPersonalityCompetency.TRABAJO_EQUIPO, MetroPersonalityCompetency.ORIENTACION_USUARIO, MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE -> 3
            else -> 4
        }
    }
}

/**
 * Picks a template by competency, then by scale type, and inserts the scenario's environment
 * phrase. No other scenario field is read, so role and block title never appear in the text.
 * Templates of the same scale share one form: TRUE_FALSE templates are first-person statements,
 * NUMERIC_248 templates ask "¿cuánto ...?" and QUALITATIVE templates ask "¿Cómo valoras ...?".
 */
private fun generatedMetroQuestionText(
    scenario: MetroGeneratedScenario,
    competency: MetroPersonalityCompetency,
    scaleType: MetroPersonalityScaleType
): String {
    // Both levels of when are exhaustive with no else, so adding a competency or a scale type is a
    // compile error here until its template is written.
    return when (competency) {
        // Example: the phrase "hora punta con andenes llenos" on NUMERIC_248 yields "En hora punta
        // con andenes llenos, ¿cuánto priorizo la seguridad operativa antes que ganar unos
        // segundos?".
        MetroPersonalityCompetency.SEGURIDAD_OPERATIVA -> when (scaleType) {
            // Statement and quantity templates insert the phrase verbatim right after "En " and
            // before a comma. Each phrase must therefore start in lowercase with its own article,
            // as "una incidencia menor detectada al inicio del turno" does.
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, priorizo la seguridad operativa por encima de la prisa."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto priorizo la seguridad operativa antes que ganar unos segundos?"
            // Qualitative templates put the phrase at the end, just before the question mark, so
            // every environment phrase has to read correctly both after "En" and after "en".
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu capacidad para mantener criterio de seguridad en ${scenario.environment}?"
        }
        // Example: "un cambio de consigna en mitad del servicio" on TRUE_FALSE yields "En un
        // cambio de consigna en mitad del servicio, mantengo la calma y no transmito tensión
        // innecesaria.".
        MetroPersonalityCompetency.REGULACION_EMOCIONAL -> when (scaleType) {
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, mantengo la calma y no transmito tensión innecesaria."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto control emocional mantengo para seguir decidiendo con claridad?"
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu serenidad profesional en ${scenario.environment}?"
        }
        // Example: "un vestíbulo con viajeros desorientados" on QUALITATIVE yields "¿Cómo valoras
        // tu trato al usuario en un vestíbulo con viajeros desorientados?".
        MetroPersonalityCompetency.ORIENTACION_USUARIO -> when (scaleType) {
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, ofrezco ayuda clara al usuario sin perder orden operativo."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto cuido la orientación útil al viajero?"
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu trato al usuario en ${scenario.environment}?"
        }
        // These templates are applied to every scenario, including single-person ones such as a
        // cabin journey, because the text depends only on competency and scale.
        MetroPersonalityCompetency.TRABAJO_EQUIPO -> when (scaleType) {
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, comparto información útil con otras personas del equipo sin esperar a que me la pidan."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto facilito la coordinación con otras áreas o compañeros?"
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu cooperación de equipo en ${scenario.environment}?"
        }
        // These three templates mention change and learning, while the scenario supplies only the
        // setting.
        MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE -> when (scaleType) {
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, asimilo cambios de consigna o procedimiento sin bloquearme."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto me adapto a cambios sin perder eficacia?"
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu capacidad de aprendizaje y adaptación en ${scenario.environment}?"
        }
        // As with every branch, all three scale variants are needed because the rotation gives
        // this competency each scale 16 times.
        MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL -> when (scaleType) {
            MetroPersonalityScaleType.TRUE_FALSE -> "En ${scenario.environment}, sigo el procedimiento aunque exista presión por resolver rápido."
            MetroPersonalityScaleType.NUMERIC_248 -> "En ${scenario.environment}, ¿cuánto sostengo el método y la trazabilidad del protocolo?"
            MetroPersonalityScaleType.QUALITATIVE -> "¿Cómo valoras tu disciplina procedimental en ${scenario.environment}?"
        }
    }
}

/**
 * Builds the feedback from the competency and a label. The label is the role's displayName, or "la
 * red de Metro" when role is null, as it is for every common scenario. Example:
 * SEGURIDAD_OPERATIVA with ESTACIONES gives "En Estaciones y Atención se valora que la seguridad
 * no quede subordinada a la prisa.".
 */
private fun generatedMetroExplanation(competency: MetroPersonalityCompetency, role: MetroPersonalityRole?): String {
    // displayName is inserted verbatim after "En", so renaming a role in MetroPersonalityRole also
    // rewords the explanations of that role's 72 generated questions.
    val label = role?.displayName ?: "la red de Metro"
    // The scale type is not passed in, so the three scale variants of a competency within one
    // scenario all share the same explanation.
    return when (competency) {
        MetroPersonalityCompetency.SEGURIDAD_OPERATIVA -> "En $label se valora que la seguridad no quede subordinada a la prisa."
        MetroPersonalityCompetency.REGULACION_EMOCIONAL -> "En $label destaca un perfil sereno, claro y estable incluso bajo presión."
        MetroPersonalityCompetency.ORIENTACION_USUARIO -> "En $label se aprecia una ayuda útil, empática y compatible con el orden operativo."
        MetroPersonalityCompetency.TRABAJO_EQUIPO -> "En $label la coordinación temprana y la comunicación clara reducen errores."
        MetroPersonalityCompetency.ADAPTABILIDAD_APRENDIZAJE -> "En $label se busca una adaptación rápida sin perder criterio profesional."
        // Across the 48 scenarios, this sentence appears on 48 questions, with only the label
        // varying among four values.
        MetroPersonalityCompetency.DISCIPLINA_PROCEDIMENTAL -> "En $label se premia seguir método, protocolo y trazabilidad con constancia."
    }
}
