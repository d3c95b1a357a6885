package com.selnelio.testapp.ui.components

// Banco de preguntas EMT (unas dos por cada tema de TopicMappings.emtTopics)
val emtQuestions: List<EMTQuestion> = listOf(
    EMTQuestion(
        "¿Qué debe hacer el conductor cuando un usuario en silla de ruedas quiere subir al autobús?",
        listOf("Desplegar la rampa y arrodillar el autobús", "Indicarle que espere al siguiente autobús", "Pedirle que suba sin ayuda", "Seguir la marcha si el autobús va lleno"),
        0,
        "Los autobuses de la EMT disponen de rampa y arrodillamiento para garantizar la accesibilidad de las personas con movilidad reducida."
    ),
    EMTQuestion(
        "¿Dónde debe situarse un viajero en silla de ruedas dentro del autobús?",
        listOf("Junto a la puerta trasera, de pie", "En el espacio reservado, de espaldas a la marcha", "En el pasillo central, de frente a la marcha", "Donde quiera, siempre que vaya acompañado"),
        1,
        "El espacio reservado para PMR tiene respaldo y barra; la silla se coloca de espaldas a la marcha y con el freno puesto."
    ),
    EMTQuestion(
        "¿Se puede viajar con un carrito de bebé desplegado?",
        listOf("No, debe plegarse siempre", "Solo en horario nocturno", "Sí, en la plataforma habilitada, frenado y con el bebé sujeto", "Solo si el conductor lo autoriza por escrito"),
        2,
        "Los carritos de bebé pueden viajar abiertos en la zona habilitada, con el freno puesto y el niño sujeto."
    ),
    EMTQuestion(
        "¿Qué debe hacer el conductor con los objetos olvidados por un viajero?",
        listOf("Quedárselos hasta que alguien los reclame", "Tirarlos al final del recorrido", "Dejarlos en la última parada", "Entregarlos según el procedimiento para su envío a Objetos Perdidos"),
        3,
        "Los objetos hallados en los autobuses se entregan conforme al procedimiento establecido y se envían a la Oficina de Objetos Perdidos."
    ),
    EMTQuestion(
        "¿Qué indica una luz amarilla intermitente en un semáforo?",
        listOf("Precaución: se puede pasar respetando la preferencia de paso", "Obligación de detenerse siempre", "Paso exclusivo para autobuses", "Que el semáforo está a punto de ponerse verde"),
        0,
        "El ámbar intermitente obliga a extremar la precaución y a ceder el paso a quien tenga preferencia."
    ),
    EMTQuestion(
        "Ante una señal de STOP, el conductor debe:",
        listOf("Reducir la velocidad y pasar si no viene nadie", "Detenerse por completo y ceder el paso", "Tocar el claxon y continuar", "Detenerse solo si hay peatones"),
        1,
        "La señal de STOP obliga a detenerse ante la línea de detención y ceder el paso a los que circulan por la vía preferente."
    ),
    EMTQuestion(
        "¿Qué indica el testigo de presión de aceite encendido durante la marcha?",
        listOf("Que toca cambiar el filtro del aire", "Que el depósito de combustible está en reserva", "Falta de presión de aceite en el motor: hay que detenerse en cuanto sea posible", "Que el aire acondicionado está encendido"),
        2,
        "Circular sin presión de aceite puede dañar gravemente el motor, por lo que hay que parar y avisar."
    ),
    EMTQuestion(
        "¿Para qué sirve el freno retardador de un autobús?",
        listOf("Para aparcar en pendiente", "Para abrir las puertas", "Para bloquear la dirección", "Para reducir el desgaste de los frenos de fricción en bajadas largas"),
        3,
        "El retardador frena sin fricción y evita el calentamiento y el desgaste de los frenos en descensos prolongados."
    ),
    EMTQuestion(
        "Como norma general, ¿por qué puerta suben los viajeros al autobús?",
        listOf("Por la puerta delantera, validando el título de transporte", "Por la puerta trasera", "Por cualquier puerta", "Por la puerta central"),
        0,
        "Se sube por la puerta delantera para validar ante el conductor; las demás puertas son para bajar."
    ),
    EMTQuestion(
        "¿Cómo indica un viajero que quiere bajar en la próxima parada?",
        listOf("Levantando la mano", "Pulsando el timbre de parada solicitada", "Avisando a otro viajero", "No hace falta indicarlo"),
        1,
        "El pulsador enciende el aviso de parada solicitada en el panel del conductor."
    ),
    EMTQuestion(
        "¿Para qué sirven los martillos rompecristales del autobús?",
        listOf("Para ajustar los asientos", "Para reparar averías menores", "Para romper las ventanillas y salir en caso de emergencia", "Para abrir el maletero"),
        2,
        "Los martillos están junto a las ventanillas señaladas como salida de emergencia."
    ),
    EMTQuestion(
        "Si se declara un incendio a bordo, ¿qué debe hacer primero el conductor?",
        listOf("Llegar hasta la cochera", "Seguir hasta la siguiente parada", "Llamar a su familia", "Detenerse en un lugar seguro y desalojar a los viajeros"),
        3,
        "Lo primero es la evacuación de los viajeros; después se usa el extintor si es posible y se avisa al centro de control."
    ),
    EMTQuestion(
        "¿Qué es la regulación del servicio en una línea?",
        listOf("Ajustar los tiempos de paso para mantener la frecuencia prevista", "Cambiar el recorrido a voluntad del conductor", "Cobrar el billete a bordo", "Limpiar el autobús al terminar"),
        0,
        "La regulación mantiene los intervalos entre autobuses de una misma línea."
    ),
    EMTQuestion(
        "Al terminar el fin de servicio, el conductor debe:",
        listOf("Dejar el autobús en cualquier calle", "Llevar el autobús a su cochera y comunicar las incidencias", "Apagar la radio y marcharse", "Esperar a los viajeros en la última parada"),
        1,
        "Al acabar el servicio el autobús vuelve a su cochera y se comunican las incidencias de la jornada."
    )
)
