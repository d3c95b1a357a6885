package com.selnelio.testapp.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.navigation.Screen
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Función utilitaria para determinar el tipo de test según el día de la semana
 */
fun getTestTypeForDay(day: Int, audienceMode: AppAudienceMode = AppAudienceMode.EMT): String {
    // The day is always placed in the current month and year, so the weekday depends on today's
    // month; a day outside 1 to the current month's length makes withDayOfMonth throw
    // DateTimeException. For example, day 15 in a month whose 1st is a Monday falls on a Monday
    // (value 1) and gives "Test Mixto".
    val date = LocalDate.now().withDayOfMonth(day)
    return when (date.dayOfWeek.value) { // DayOfWeek: 1=Monday, 7=Sunday
        1 -> "Test Mixto"
        2 -> if (audienceMode == AppAudienceMode.METRO) "Test PRL Metro" else "Test de Igualdad"
        3 -> "Test Psicotécnico"
        4 -> if (audienceMode == AppAudienceMode.METRO) "Test de Personalidad Metro" else "Test de Personalidad"
        5 -> if (audienceMode == AppAudienceMode.METRO) "Test Líneas Metro" else "Test Líneas EMT"
        6 -> "Descanso / Repaso libre"
        7 -> "Test Aleatorio"
        else -> "Test Mixto"
    }
}

/**
 * Función utilitaria para obtener la ruta de navegación del test según el día
 */
fun navigateToTest(day: Int, navController: NavController, context: Context) {
    // This uses the same date rule as getTestTypeForDay, so the route chosen here matches the test
    // type shown in the dialog for the same day and audience mode. A day not valid for the current
    // month throws before any navigation.
    val date = LocalDate.now().withDayOfMonth(day)
    // When no audience mode is stored, EMT routes are used, the same fallback the screen applies
    // when it picks the test type.
    val audienceMode = AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT
    when (date.dayOfWeek.value) { // DayOfWeek: 1=Monday, 7=Sunday
        1 -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroCombined.route else Screen.CombinedTestExam.route) // Lunes - Test Combinado
        2 -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroRpl.route else Screen.IgualdadTestExam.route) // Martes - Test de Igualdad o PRL
        3 -> navController.navigate(Screen.PsychotechnicalTestExam.route) // Miércoles - Test Psicotécnico
        4 -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroPersonalityTestExam.route else Screen.PersonalityTestExam.route) // Jueves - Test de Personalidad
        5 -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroLines.route else Screen.LineasEMTTestExam.route) // Viernes - Test de Líneas
        6 -> navController.navigate(Screen.PsychotechnicalTips.route) // Sábado - Descanso
        7 -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroTest.route else Screen.EMTTestExam.route) // Domingo - Test Aleatorio
        else -> navController.navigate(if (audienceMode == AppAudienceMode.METRO) Screen.MetroTest.route else Screen.EMTTestExam.route)
    }
}

/**
 * Función utilitaria para verificar si un test ha sido completado
 */
fun isTestCompleted(context: Context, day: Int, month: Int, year: Int): Boolean {
    val prefs = context.getSharedPreferences("plan_estudio_prefs", Context.MODE_PRIVATE)
    // The key holds day, month and year without padding or a time zone. For example, 5 March 2024
    // is stored as "test_completed_5_3_2024", and a month with no entry reads as not completed.
    return prefs.getBoolean("test_completed_${day}_${month}_${year}", false)
}

/**
 * Función utilitaria para marcar un test como completado
 */
fun markTestAsCompleted(context: Context, day: Int, month: Int, year: Int) {
    val prefs = context.getSharedPreferences("plan_estudio_prefs", Context.MODE_PRIVATE)
    // apply() writes to disk in the background, but the in-memory preferences change at once, so a
    // later isTestCompleted call in the same process already returns true.
    prefs.edit().putBoolean("test_completed_${day}_${month}_${year}", true).apply()
}

/**
 * Función utilitaria para obtener mensaje motivacional del día
 */
fun getMotivationalMessage(currentDate: LocalDate, audienceMode: AppAudienceMode = AppAudienceMode.EMT): String {
    // The test type comes from the day of the month placed in the current month. It matches the
    // weekday used below only when currentDate falls in the current month.
    val testType = getTestTypeForDay(currentDate.dayOfMonth, audienceMode)
    return when (currentDate.dayOfWeek.value) {
        1 -> "¡Lunes de energía! Hoy toca $testType 💪"
        2 -> "¡Martes de constancia! Vamos con $testType 🎯"
        3 -> "¡Miércoles de superación! $testType te espera 🚀"
        4 -> "¡Jueves de determinación! Hora del $testType 🔥"
        5 -> "¡Viernes de victoria! Termina fuerte con $testType 🏆"
        6 -> "¡Sábado de reflexión! $testType 📚"
        7 -> "¡Domingo de preparación! $testType para cerrar la semana ✨"
        else -> "¡Hoy es tu día! Vamos con $testType 💫"
    }
}

/**
 * Pantalla de planificación de estudios que muestra un calendario gamificado
 * @param navController Controlador de navegación para cambiar entre pantallas
 */
@Composable
fun PlanDeEstudioScreen(navController: NavController) {
    // Estados para el diálogo y día seleccionado
    var showDialog by remember { mutableStateOf(false) }
    // 0 means no day has been chosen yet. The dialog only opens after a tap sets it to a valid
    // day.
    var selectedDay by remember { mutableStateOf(0) }
    var selectedTestType by remember { mutableStateOf("") }
    
    // Variable para obtener el contexto en un Composable
    val context = LocalContext.current

    // Situación: Pantalla se recompone o se navega a otra pantalla
    // Condición: La fecha actual cambia o el usuario navega
    // Computación: Calcula la fecha actual y el número de días en el mes actual
    // Resultado: Obtiene la información necesaria para mostrar el calendario
    val currentDate = LocalDate.now()
    // This is read separately from currentDate. If the two calls fall on either side of midnight
    // at a month change, they can refer to different months.
    val yearMonth = YearMonth.now()

    // Situación: Necesitamos calcular el progreso del usuario en el mes
    // Condición: La fecha actual cambia
    // Computación: Calcula el número de días transcurridos desde el inicio del mes hasta hoy
    // Resultado: Obtiene el número de días que el usuario ha progresado
    val daysPassed = (1 until currentDate.dayOfMonth).count()

    // Situación: Necesitamos calcular el porcentaje de progreso
    // Condición: Tenemos los días transcurridos y el total de días del mes
    // Computación: Divide los días transcurridos entre el total de días del mes
    // Resultado: Obtiene el porcentaje de progreso para la barra
    val progressPercentage = if (yearMonth.lengthOfMonth() > 0) daysPassed.toFloat() / yearMonth.lengthOfMonth() else 0f

    // Obtener mensaje motivacional
    val audienceMode = AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT
    val motivationalMessage = getMotivationalMessage(currentDate, audienceMode)

    // The dialog is placed outside this Column, so it does not take part in the column layout.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Encabezado con botón de retroceso y título
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This pops the back stack instead of navigating to a fixed route, so it returns to
            // whichever screen opened this one.
            IconButton(
                onClick = { navController.popBackStack() }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Volver",
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
            
            Text(
                text = "Plan de Estudio",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1976D2),
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // Mensaje motivacional
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFE3F2FD)
            )
        ) {
            Text(
                text = motivationalMessage,
                style = MaterialTheme.typography.bodyLarge,
                color = Color(0xFF1976D2),
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium
            )
        }
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // Título del mes actual
        Text(
            text = "${yearMonth.month.getDisplayName(TextStyle.FULL, Locale("es", "ES")).replaceFirstChar { it.uppercase() }} ${yearMonth.year}",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF424242),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))
        
        // Barra de progreso general
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = "Progreso: $daysPassed/${yearMonth.lengthOfMonth()} días",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF424242)
                )
                
                Spacer(modifier = Modifier.height(8.dp))
                
                // The float overload of progress is used, and the value stays in the range 0 to 1
                // because of how progressPercentage is computed.
                LinearProgressIndicator(
                    progress = progressPercentage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    color = Color(0xFF4CAF50),
                    trackColor = Color(0xFFE0E0E0),
                )
                
                Spacer(modifier = Modifier.height(4.dp))
                
                // toInt truncates the fraction, so 0.499 is shown as 49%.
                Text(
                    text = "${(progressPercentage * 100).toInt()}% completado",
                    style = MaterialTheme.typography.bodySmall,
                    color = Color(0xFF757575)
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Calendario de días gamificado
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Situación: Mostrar todos los días del mes con estados gamificados
            // Condición: Lista de días del mes y fecha actual
            // Computación: Aplica lógica de desbloqueo y colores para cada día
            // Resultado: Calendario interactivo con días desbloqueados, completados y bloqueados
            items(
                items = (1..yearMonth.lengthOfMonth()).toList()
            ) { day: Int ->
                DayItem(
                    day = day,
                    currentDay = currentDate.dayOfMonth,
                    context = context,
                    currentMonth = yearMonth,
                    onClick = {
                        if (day <= currentDate.dayOfMonth) {
                            // The state is set before showDialog so the dialog reads the tapped
                            // day and its type on its first composition.
                            selectedDay = day
                            // The type is computed now with the current audience mode and kept
                            // while the dialog is open.
                            selectedTestType = getTestTypeForDay(day, audienceMode)
                            showDialog = true
                        }
                    }
                )
            }
        }
    }
    
    // Diálogo para mostrar información del test
    if (showDialog) {
        // Verificar estado del test seleccionado
        val isCompleted = isTestCompleted(context, selectedDay, yearMonth.monthValue, yearMonth.year)
        
        // The completion state is read again on each recomposition of the dialog, not taken from
        // the tapped cell.
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDialog = false
                        // Solo navegar al test si no está completado
                        if (selectedDay <= currentDate.dayOfMonth && !isCompleted) {
                            // Only days up to today that are not yet completed navigate. Completed
                            // days just close the dialog.
                            navigateToTest(selectedDay, navController, context)
                        }
                    }
                ) {
                    Text(
                        text = when {
                            // The branch order matters: an incomplete day that is available comes
                            // first, so "Test Completado" only shows for completed days.
                            selectedDay <= currentDate.dayOfMonth && !isCompleted -> "¡Empezar Test!"
                            isCompleted -> "Test Completado"
                            else -> "Entendido"
                        },
                        color = Color(0xFF1976D2)
                    )
                }
            },
            title = {
                Text(
                    text = "Día $selectedDay",
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1976D2)
                )
            },
            text = {
                val testStatusText = when {
                    // Past days are split from today so that the message for today can differ.
                    // Future days fall through to the locked text.
                    selectedDay < currentDate.dayOfMonth && isCompleted -> {
                        "✅ ¡Test completado!\n\n" +
                        "Tipo de test: $selectedTestType\n\n" +
                        "Ya has realizado el test de este día."
                    }
                    selectedDay < currentDate.dayOfMonth && !isCompleted -> {
                        "⏰ Test pendiente\n\n" +
                        "Tipo de test: $selectedTestType\n\n" +
                        "Puedes realizar el test de este día."
                    }
                    selectedDay == currentDate.dayOfMonth && isCompleted -> {
                        "✅ ¡Test de hoy completado!\n\n" +
                        "Tipo de test: $selectedTestType\n\n" +
                        "Ya has completado el test de hoy. ¡Excelente trabajo!"
                    }
                    selectedDay == currentDate.dayOfMonth && !isCompleted -> {
                        "🔓 ¡Disponible hoy!\n\n" +
                        "Tipo de test: $selectedTestType\n\n" +
                        "¡Vamos, puedes hacerlo! 💪"
                    }
                    else -> {
                        "🔒 Día bloqueado\n\n" +
                        "Este día se desbloqueará automáticamente cuando llegue la fecha."
                    }
                }
                
                Text(
                    text = testStatusText,
                    style = MaterialTheme.typography.bodyMedium
                )
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }
}

/**
 * Componente gamificado para representar un día del mes en el calendario
 * Muestra el estado del día dentro de un cuadrado gamificado
 * @param day Número del día a mostrar
 * @param currentDay Día actual del mes para determinar el estado
 * @param context Contexto para verificar si el test fue completado
 * @param currentMonth Mes actual para verificar completado exacto
 * @param onClick Acción a realizar al hacer clic en el día (solo para días no bloqueados)
 */
@Composable
fun DayItem(
    day: Int,
    currentDay: Int,
    context: Context,
    currentMonth: YearMonth,
    onClick: () -> Unit
) {
    // Verificar si el test fue completado específicamente para este día, mes y año
    val isCompleted = isTestCompleted(context, day, currentMonth.monthValue, currentMonth.year)
    
    // Lógica de desbloqueo y completado
    val dayState = when {
        // Si el día ya pasó completamente y fue completado exitosamente -> completado
        day < currentDay && isCompleted -> DayState.COMPLETED
        
        // Si el día ya pasó pero NO fue completado -> disponible para hacer
        day < currentDay && !isCompleted -> DayState.UNLOCKED
        
        // Si es hoy y ya se completó el test -> completado
        day == currentDay && isCompleted -> DayState.COMPLETED
        
        // Si es hoy pero NO se ha completado -> disponible para hacer
        day == currentDay && !isCompleted -> DayState.UNLOCKED
        
        // Si es un día futuro -> siempre bloqueado
        else -> DayState.LOCKED
    }
    
    // Colores según el estado
    val backgroundColor = when (dayState) {
        // The background color follows DayState, so every state has its own color.
        DayState.COMPLETED -> Color(0xFF4CAF50)       // Verde intenso - completado exitosamente
        DayState.UNLOCKED -> Color(0xFF2196F3)        // Azul - desbloqueado/activo
        DayState.LOCKED -> Color(0xFFBDBDBD)          // Gris claro - bloqueado
    }
    
    // Text and icons are white on the colored states and gray on the locked gray background so
    // they stay readable.
    val contentColor = when (dayState) {
        DayState.COMPLETED -> Color.White             // Texto blanco en verde
        DayState.UNLOCKED -> Color.White              // Texto blanco en azul
        DayState.LOCKED -> Color(0xFF757575)          // Texto gris tenue
    }
    
    // When clickable is disabled, taps on locked days are ignored, which gives a second guard
    // besides the check in the screen's onClick.
    Card(
        modifier = Modifier
            .size(48.dp) // Tamaño fijo para el cuadrado
            .clickable(
                enabled = dayState != DayState.LOCKED, // Solo clickeable si está desbloqueado o completado
                onClick = onClick
            ),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (dayState == DayState.LOCKED) 0.dp else 4.dp
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Only unlocked days show their number. Completed and locked days show an icon in its
            // place.
            when (dayState) {
                DayState.COMPLETED -> {
                    // Mostrar un icono de check en lugar del número
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "Completado",
                        modifier = Modifier.size(20.dp),
                        tint = contentColor
                    )
                }
                DayState.UNLOCKED -> {
                    Text(
                        text = day.toString(),
                        color = contentColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                DayState.LOCKED -> {
                    // Mostrar lock icon en lugar del número
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = "Bloqueado",
                        modifier = Modifier.size(16.dp),
                        tint = contentColor
                    )
                }
            }
        }
    }
}
