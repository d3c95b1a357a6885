/*
 * Builds the home screen of a study app for two audiences, EMT and Metro, from locally stored
 * profile, stats, favorites and wrong-answer data. HomeScreen first requires a chosen audience
 * mode and sends the user to the selector when none is stored. It then reads the managers and
 * derives the greeting name, accuracy progress, stat chips, quick-tool counts and the mode's
 * action list. These feed a navigation drawer, a top bar and a scrolling column of cards. Clicks
 * on actions and tools run the item's custom lambda when it has one and otherwise navigate to its
 * route, while HomeScreenContent lays out a similar card set lazily from values its caller passes
 * in.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selnelio.testapp.data.UserStats
import com.selnelio.testapp.ui.theme.surface
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.DirectionsSubway
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Equalizer
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsKabaddi
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.selnelio.testapp.ModoJuegoActivity
import com.selnelio.testapp.data.FavoritesManager
import com.selnelio.testapp.data.UserProfileManager
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.data.WrongAnswersManager
import com.selnelio.testapp.navigation.Screen
import com.selnelio.testapp.ui.theme.background
import com.selnelio.testapp.ui.theme.cardBorder
import com.selnelio.testapp.ui.theme.info
import com.selnelio.testapp.ui.theme.onPrimary
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.primaryContainer
import com.selnelio.testapp.ui.theme.success
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary
import com.selnelio.testapp.ui.theme.warning
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Lays out the home cards lazily in a fixed order: greeting, progress card, stats and tools panel,
 * today's goal, one card per main action, then the categories section. Every value arrives
 * precomputed as a parameter, so this function reads no managers itself, and navController is used
 * only when a clicked item has no custom handler.
 */
@Composable
internal fun HomeScreenContent(
    paddingValues: PaddingValues,
    isCompactMobile: Boolean,
    mainActions: List<HomeAction>,
    userName: String,
    progress: Float,
    savedStats: UserStats,
    accuracyPercent: Int,
    stats: List<StatChip>,
    quickTools: List<QuickTool>,
    navController: NavController
) {
    // The side padding follows the compact flag, 12dp when compact and 16dp otherwise, and is
    // applied inside the padding the scaffold passes in.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = if (isCompactMobile) 12.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        item { GreetingHeader(userName, isCompactMobile) }
        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                StatsCardContent(isCompactMobile, progress, savedStats, accuracyPercent)
            }
        }
        item {
            StatsAndToolsPanel(
                stats = stats,
                quickTools = quickTools,
                onToolClick = { tool ->
                    // A custom click handler takes precedence over the route
                    if (tool.onClick != null) tool.onClick()
                    else if (tool.route != null) navController.navigate(tool.route)
                }
            )
        }
        // Unlike the other items, this section takes no parameters and reads its own context and
        // date.
        item { StudyGoalPlannerSection() }
        // items() emits one HomeActionCard per entry in list order, so the order of the caller's
        // list is the order on screen.
        items(mainActions) { action ->
            HomeActionCard(
                action = action,
                onClick = {
                    if (action.onClick != null) action.onClick.invoke()
                    else if (action.route != null) navController.navigate(action.route)
                }
            )
        }
        item { CreatedCategoriesSection() }
    }
}

@Composable
private fun GreetingHeader(userName: String, isCompactMobile: Boolean) {
    // Compact screens get titleLarge and wider ones headlineSmall, so the greeting shrinks on
    // narrow phones.
    Text(
        "Hola, $userName",
        color = textPrimary,
        fontWeight = FontWeight.Bold,
        style = if (isCompactMobile) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineSmall
    )
}

@Composable
private fun StatsCardContent(isCompactMobile: Boolean, progress: Float, savedStats: UserStats, accuracyPercent: Int) {
    Column(
        modifier = Modifier.padding(if (isCompactMobile) 14.dp else 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth(), color = primary)
        Text(
            "${savedStats.questionsAnswered} preguntas respondidas · $accuracyPercent% de acierto",
            color = textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** Today's goal from the study plan: the test set for today and whether it is done. */
@Composable
private fun StudyGoalPlannerSection() {
    val context = LocalContext.current
    // The date is read on every composition, so the goal shown changes at the next recomposition
    // after midnight and not on a timer.
    val today = LocalDate.now()
    // With no stored audience mode the plan falls back to EMT, so this section always has a mode
    // to pass to getTestTypeForDay.
    val mode = AppAudienceModeManager.get(context) ?: AppAudienceMode.EMT
    // Completion is looked up by today's day, month and year. This one flag picks both the status
    // text and its colour, success when done and warning when pending.
    val done = isTestCompleted(context, today.dayOfMonth, today.monthValue, today.year)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = surface)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Objetivo de hoy", color = textPrimary, fontWeight = FontWeight.Bold)
            Text(getTestTypeForDay(today.dayOfMonth, mode), color = textSecondary)
            Text(if (done) "Completado" else "Pendiente", color = if (done) success else warning)
        }
    }
}

/** The app offers no way to create categories yet, so this section shows that there are none. */
@Composable
private fun CreatedCategoriesSection() {
    Column {
        Text("Tus categorías", color = textPrimary, fontWeight = FontWeight.Bold)
        Text("Aún no has creado categorías", color = textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController) {
    val auth = FirebaseAuth.getInstance()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // A width below 400dp counts as compact. For example, a 360dp phone gets 12dp side padding and
    // a 411dp one gets 20dp.
    val isCompactMobile = configuration.screenWidthDp < 400

    // Cachear managers con remember para evitar recrearlos
    val profileManager = remember(context) { UserProfileManager(context) }
    val statsManager = remember(context) { UserStatsManager(context) }
    val favoritesManager = remember(context) { FavoritesManager(context) }
    val wrongAnswersManager = remember(context) { WrongAnswersManager(context) }
    // The stored mode is read once per context and kept across recompositions. A null value means
    // no mode has been chosen yet.
    val audienceMode = remember(context) { AppAudienceModeManager.get(context) }
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // The effect runs again only when audienceMode changes. With no mode it navigates to the
    // selector and pops Home inclusive, so pressing back from the selector cannot return to this
    // screen without a mode.
    LaunchedEffect(audienceMode) {
        if (audienceMode == null) {
            navController.navigate(Screen.AudienceSelector.route) {
                popUpTo(Screen.Home.route) { inclusive = true }
            }
        }
    }

    // While that navigation is pending, only a loading message is drawn and the function returns
    // early, so nothing below runs with a null mode. The LaunchedEffect sits above this return so
    // that it is registered before the early exit.
    if (audienceMode == null) {
        Box(modifier = Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
            Text("Cargando modo seleccionado...", color = textPrimary, fontWeight = FontWeight.SemiBold)
        }
        return
    }

    // After the early return the compiler smart-casts audienceMode to non-null, which is what
    // allows it to be passed to audienceModeVisibleWrongAnswerTypes below.
    val isEmtMode = audienceMode == AppAudienceMode.EMT

    // Profile and stats are read on every recomposition and are not remembered, so each
    // composition of this screen shows the values the managers hold at that moment.
    val profile = profileManager.getProfile()
    val stats = statsManager.getStats()
    // The name is picked in this order: a non-blank profile display name, then the signed-in
    // email's part before "@", then "Alumno". substringBefore returns the whole string when there
    // is no "@", and a user with no current session falls through to "Alumno".
    val userName =
        if (profile.displayName.isNotBlank()) profile.displayName else auth.currentUser?.email?.substringBefore("@") ?: "Alumno"

    val accuracy = statsManager.getAccuracyPercent()
    // Converts the percent to the bar's 0..1 range and clamps it. For example, 73 gives 0.73 and
    // any value above 100 gives 1.0.
    val progressValue = (accuracy / 100f).coerceIn(0f, 1f)

    val favoritesCount = favoritesManager.getFavoritesCount()
    // Only wrong answers whose test type belongs to the current mode are counted, so the badge
    // leaves out the other mode's misses. PSICOTECNICO answers count in both modes.
    val wrongCount =
        wrongAnswersManager.getWrongAnswers().count { it.testType in audienceModeVisibleWrongAnswerTypes(audienceMode) }

    // Both tools carry a route and no custom handler, so a click on either always navigates. The
    // badge is the count converted to text.
    val quickTools = listOf(
        QuickTool("Favoritos", Icons.Default.Favorite, favoritesCount.toString(), Screen.Favorites.route),
        QuickTool("Preguntas falladas", Icons.Default.Error, wrongCount.toString(), Screen.WrongAnswers.route)
    )

    // The list is keyed on the mode, so it is rebuilt only when the mode switches between EMT and
    // Metro. Its lambdas keep the context that was captured when the list was built.
    val mainActions = remember(isEmtMode) { buildMainActions(context, isEmtMode) }

    // The four chips come in a fixed order. The study-time chip has an empty suffix, so StatCard
    // shows its label alone on the second line. In the wide layout the chips pair up into two rows
    // of two.
    val statsList = listOf(
        StatChip(stats.questionsAnswered.toString(), "Preguntas", primary, "respondidas"),
        StatChip("${accuracy}%", "Aciertos", success, "de acierto"),
        StatChip(UserStatsManager.formatDuration(stats.totalStudyTimeSeconds), "Estudio", info, ""),
        StatChip(stats.currentStreak.toString(), "Racha", warning, "seguida")
    )

    // Like mainActions, this list is keyed only on the mode. Its lambdas capture navController,
    // statsManager and auth from the composition that built it.
    val drawerEntries = remember(isEmtMode) { listOf(
        DrawerEntry("Inicio", Icons.Default.Home, {
            // launchSingleTop keeps a second copy of Home from being stacked when Home is already
            // on top of the back stack.
            navController.navigate(Screen.Home.route) { launchSingleTop = true }
        }),
        DrawerEntry("Mi perfil", Icons.Default.Person, { navController.navigate(Screen.Profile.route) }),
        DrawerEntry("Estadísticas", Icons.Default.Assessment, { navController.navigate(Screen.Statistics.route) }),
        DrawerEntry("Cambiar preparación", Icons.Default.SwapHoriz, { navController.navigate(Screen.AudienceSelector.route) }),
        DrawerEntry("Plan de estudio", Icons.Default.CalendarMonth, { navController.navigate(Screen.PlanDeEstudio.route) }),
        DrawerEntry("Podcast", Icons.Default.Headset, { navController.navigate(Screen.Podcasts.route) }),
        DrawerEntry("Retos Online", Icons.Default.SportsKabaddi, { navController.navigate(Screen.OnlineLobby.route) }),
        DrawerEntry("Ajustes", Icons.Default.Settings, { navController.navigate(Screen.Settings.route) }),
        DrawerEntry("Enviar sugerencias", Icons.Default.Email, {
            // The email subject follows the mode, matching the name shown in the drawer header and
            // the top bar.
            openSuggestionEmail(
                context,
                if (isEmtMode) "Sugerencia o problema con EMT Test" else "Sugerencia o problema con Metro Test"
            )
        }),
        DrawerEntry("Cerrar sesión", Icons.AutoMirrored.Filled.ExitToApp, {
            // Ends the app session while the user's stats are still the ones read, then signs out
            // before leaving. Popping Home inclusive means back from Login cannot reach a
            // signed-in Home.
            statsManager.endAppSession()
            auth.signOut()
            navController.navigate(Screen.Login.route) {
                popUpTo(Screen.Home.route) { inclusive = true }
            }
        })
    ) }

    // The drawer wraps the whole scaffold. Its state starts closed, the menu button opens it, and
    // any entry click closes it.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(
                drawerShape = RoundedCornerShape(topEnd = 24.dp, bottomEnd = 24.dp),
                drawerContainerColor = surface
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    if (isEmtMode) "EMT Test" else "Metro Test",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Every entry is shown unselected, Home included. A click starts closing the
                // drawer in the remembered scope and then runs the entry's action at once, without
                // waiting for the close animation to finish.
                drawerEntries.forEach { entry ->
                    NavigationDrawerItem(
                        label = { Text(entry.title) },
                        icon = { Icon(entry.icon, entry.title) },
                        selected = false,
                        onClick = {
                            scope.launch { drawerState.close() }
                            entry.onClick()
                        },
                        modifier = Modifier.padding(horizontal = 12.dp)
                    )
                }
            }
        }
    ) {
        // The top bar repeats the mode name as its title. The left icon opens the drawer through
        // the coroutine scope because open() suspends, and the right icon navigates straight to
        // the profile.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(if (isEmtMode) "EMT Test" else "Metro Test", fontWeight = FontWeight.Bold)
                    },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            Icon(Icons.Default.Menu, "Menú")
                        }
                    },
                    actions = {
                        IconButton(onClick = { navController.navigate(Screen.Profile.route) }) {
                            Icon(Icons.Default.Person, "Mi perfil")
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = surface)
                )
            },
            containerColor = background
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = if (isCompactMobile) 12.dp else 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // This column draws its own greeting, progress bar and summary line and does not
                // call HomeScreenContent. Its greeting always uses headlineSmall, whatever the
                // compact flag says.
                Text(
                    "Hola, $userName",
                    color = textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                LinearProgressIndicator(
                    progress = { progressValue },
                    modifier = Modifier.fillMaxWidth(),
                    color = primary
                )
                Text(
                    "${stats.questionsAnswered} preguntas respondidas · $accuracy% de acierto",
                    color = textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )

                // The first entry in each mode's list is that mode's general test and carries a
                // route, so the primary card navigates there. This card reads only the route and
                // ignores any custom handler.
                val primaryAction = mainActions.first()
                HomePrimaryCard(
                    title = primaryAction.title,
                    subtitle = primaryAction.subtitle,
                    onClick = { primaryAction.route?.let { navController.navigate(it) } }
                )

                // onClick?.invoke() returns Unit, which is non-null, so the elvis branch runs only
                // when onClick itself is null. The route is therefore the fallback, and a tool
                // with neither a handler nor a route does nothing.
                StatsAndToolsPanel(
                    stats = statsList,
                    quickTools = quickTools,
                    onToolClick = { tool -> tool.onClick?.invoke() ?: tool.route?.let { navController.navigate(it) } }
                )

                // The primary action appears again here, as the first card in the full list of
                // actions.
                mainActions.forEach { action ->
                    HomeActionCard(action) {
                        action.onClick?.invoke() ?: action.route?.let { navController.navigate(it) }
                    }
                }
            }
        }
    }
}

/**
 * The whole card is clickable. The play icon sits on a translucent tile of the on-primary colour,
 * and the text column takes the remaining width through weight(1f), so the chevron stays at the
 * right edge.
 */
@Composable
private fun HomePrimaryCard(title: String, subtitle: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = primary)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(onPrimary.copy(alpha = 0.16f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Default.PlayArrow, title, tint = onPrimary)
            }

            Spacer(modifier = Modifier.size(12.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = onPrimary, style = MaterialTheme.typography.labelLarge)
                Text(subtitle, color = onPrimary.copy(alpha = 0.88f), style = MaterialTheme.typography.bodySmall)
            }

            Icon(Icons.Default.ChevronRight, "Abrir", tint = onPrimary)
        }
    }
}

@Composable
private fun StatCard(chip: StatChip) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = background),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(chip.accent.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Box(modifier = Modifier.size(12.dp).background(chip.accent, shape = CircleShape))
            }

            Spacer(modifier = Modifier.width(10.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(
                    chip.label,
                    color = textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    if (chip.suffix.isBlank()) chip.label else "${chip.label} ${chip.suffix}",
                    color = textSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                chip.value,
                color = chip.accent,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Chooses one of two layouts from the screen width on each composition: on narrow screens, one
 * column with the stats above the tools; on wide ones, stats and tools side by side. Tool clicks
 * are passed up through onToolClick together with the clicked tool.
 */
@Composable
internal fun StatsAndToolsPanel(
    stats: List<StatChip>,
    quickTools: List<QuickTool>,
    onToolClick: (QuickTool) -> Unit
) {
    // Detectar si es móvil (ancho < 600dp)
    val configuration = LocalConfiguration.current
    // This 600dp threshold is separate from HomeScreen's 400dp compact flag. For example, a 480dp
    // screen gets HomeScreen's wider padding but still this vertical layout.
    val isMobile = configuration.screenWidthDp < 600

    // En desktop: KPIs y accesos juntos horizontalmente
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = surface),
        shape = RoundedCornerShape(20.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        if (isMobile) {
            // ===== LAYOUT MÓVIL: Vertical =====
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // KPIs en Column vertical
                Text(
                    "Tus estadísticas",
                    color = textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(12.dp))

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    stats.forEach { chip ->
                        StatCard(chip)
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                HorizontalDivider(color = cardBorder)

                Spacer(modifier = Modifier.height(16.dp))

                // Accesos Rápidos debajo de KPIs
                Text(
                    "Accesos",
                    color = textPrimary,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(12.dp))

                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    quickTools.forEach { tool ->
                        val handleClick = remember(onToolClick, tool) { { onToolClick(tool) } }
                        ToolShortcutCard(tool = tool, onClick = handleClick)
                    }
                }
            }
        } else {
            // ===== LAYOUT DESKTOP: Horizontal =====
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Columna izquierda: KPIs
                Column(
                    modifier = Modifier.weight(1.2f)
                ) {
                    Text(
                        "Tus estadísticas",
                        color = textPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The stats are split into rows of two, with each card given an equal
                        // weight. Four chips give two full rows, and three give one full row plus
                        // a row holding a single card.
                        stats.chunked(2).forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                rowItems.forEach { chip ->
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        contentAlignment = Alignment.TopStart
                                    ) { StatCard(chip) }
                                }
                                // A lone card in the last row gets a weighted spacer beside it, so
                                // it keeps half the row's width instead of stretching across the
                                // whole row.
                                if (rowItems.size < 2) {
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }

                // Vertical divider
                VerticalDivider(
                    color = cardBorder,
                    modifier = Modifier.height(154.dp)
                )

                // Columna derecha: Accesos Rápidos
                Column(
                    modifier = Modifier.weight(0.9f),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The right column has weight 0.9 against 1.2 on the left, so after spacing
                    // and the divider it takes 0.9/2.1 of the width, about 43 percent. The divider
                    // between the columns has a fixed 154dp height, independent of either column's
                    // content.
                    Text(
                        "Accesos",
                        color = textPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )

                    quickTools.forEach { tool ->
                        val handleClick = remember(onToolClick, tool) { { onToolClick(tool) } }
                        ToolShortcutCard(tool = tool, onClick = handleClick)
                    }
                }
            }
        }
    }
}

/**
 * Maps a mode to the wrong-answer test types its badge counts. The when has no else branch, so it
 * must cover every AppAudienceMode value, and a new mode will not compile until it gets a branch
 * here.
 */
private fun audienceModeVisibleWrongAnswerTypes(mode: AppAudienceMode): Set<String> = when (mode) {
    AppAudienceMode.EMT -> setOf("EMT", "CAP", "PSICOTECNICO", "IGUALDAD", "LINEAS_EMT", "COMBINADO", "PERSONALIDAD")
    AppAudienceMode.METRO -> setOf("METRO", "PSICOTECNICO", "METRO_PERSONALIDAD")
}

@Composable
private fun ToolShortcutCard(
    tool: QuickTool,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = background),
        shape = RoundedCornerShape(18.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(primaryContainer, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(tool.icon, tool.title, tint = primary)
            }

            Spacer(modifier = Modifier.width(10.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(tool.title, color = textPrimary, style = MaterialTheme.typography.bodyMedium)
                Text("${tool.badge} guardadas", color = textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
internal fun HomeActionCard(action: HomeAction, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = surface),
        shape = RoundedCornerShape(20.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(52.dp).background(action.accent.copy(alpha = 0.12f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(action.icon, action.title, tint = action.accent)
            }

            Spacer(modifier = Modifier.width(14.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(action.title, color = textPrimary, style = MaterialTheme.typography.titleMedium)
                Text(action.subtitle, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
            }

            Icon(Icons.Default.ChevronRight, action.title, tint = textSecondary)
        }
    }
}

/**
 * Builds the action list for one mode, and the order matters: HomeScreen uses the first entry as
 * its primary card and shows all entries in this order. Entries with a route navigate. The Modo
 * Juego and Enviar sugerencias entries carry lambdas instead, which start an activity or open the
 * mail composer using the captured context.
 */
private fun buildMainActions(context: Context, isEmtMode: Boolean): List<HomeAction> = if (isEmtMode) listOf(
    HomeAction("Test EMT", "Simulacros generales EMT", Icons.Default.DirectionsBus, primary, Screen.EMTTest.route),
    HomeAction("Test por temas", "Bloques temáticos EMT", Icons.AutoMirrored.Filled.ViewList, info, Screen.TopicsMenu.route),
    HomeAction("Test Psicotécnicos", "Lógica, atención y memoria", Icons.Default.Psychology, Color(0xFF7C3AED), Screen.PsychotechnicalTest.route),
    HomeAction("Test Personalidad", "Preparación psicoprofesional", Icons.Default.Person, Color(0xFF14B8A6), Screen.PersonalityTest.route),
    HomeAction("Test Igualdad / PRL", "Normativa y prevención", Icons.Default.Equalizer, success, Screen.IgualdadTest.route),
    HomeAction("Test Combinado", "Examen mixto EMT", Icons.Default.Assessment, warning, Screen.CombinedTest.route),
    HomeAction("Modo Juego", "Formato dinámico tipo concurso", Icons.Default.PlayArrow, Color(0xFF8B5CF6), onClick = { context.startActivity(Intent(context, ModoJuegoActivity::class.java)) }),
    HomeAction("Modo Bomba", "Ritmo rápido y presión", Icons.Default.Timer, Color(0xFFEF4444), Screen.BombMode.route),
    HomeAction("Líneas EMT", "Práctica de líneas y recorridos", Icons.Default.DirectionsBus, Color(0xFF0891B2), Screen.LineasEMTTest.route),
    HomeAction("Enviar sugerencias", "Ayúdanos a mejorar la app", Icons.AutoMirrored.Filled.Send, Color(0xFF2563EB), onClick = {
        openSuggestionEmail(context, "Sugerencia o problema con EMT Test")
    })
) else listOf(
    HomeAction("Test Metro", "Simulacros generales Metro", Icons.Default.DirectionsSubway, primary, Screen.MetroTest.route),
    HomeAction("Test por temas", "Bloques temáticos Metro", Icons.AutoMirrored.Filled.ViewList, info, Screen.MetroTopicsMenu.route),
    HomeAction("Test Psicotécnicos", "Lógica, atención y memoria", Icons.Default.Psychology, Color(0xFF7C3AED), Screen.PsychotechnicalTest.route),
    HomeAction("Test Personalidad", "Preparación psicoprofesional", Icons.Default.Person, Color(0xFF14B8A6), Screen.MetroPersonalityTest.route),
    HomeAction("Test PRL", "Prevención y normativa", Icons.Default.School, success, Screen.MetroRpl.route),
    HomeAction("Test Combinado", "Examen mixto Metro", Icons.Default.Assessment, warning, Screen.MetroCombined.route),
    HomeAction("Aprender líneas y paradas", "Juega y memoriza la red de Metro", Icons.Default.School, Color(0xFF2563EB), Screen.MetroLinesLearn.route),
    HomeAction("Modo Juego", "Formato dinámico tipo concurso", Icons.Default.PlayArrow, Color(0xFF8B5CF6), onClick = { context.startActivity(Intent(context, ModoJuegoActivity::class.java)) }),
    HomeAction("Modo Bomba", "Ritmo rápido y presión", Icons.Default.Timer, Color(0xFFEF4444), Screen.BombMode.route),
    HomeAction("Líneas Metro", "Red, líneas y paradas", Icons.Default.DirectionsSubway, Color(0xFF0891B2), Screen.MetroLines.route),
    HomeAction("Enviar sugerencias", "Ayúdanos a mejorar la app", Icons.AutoMirrored.Filled.Send, Color(0xFF2563EB), onClick = {
        openSuggestionEmail(context, "Sugerencia o problema con Metro Test")
    })
)

/**
 * Opens a mail composer addressed to the app's feedback mailbox, with the given subject filled in.
 */
private fun openSuggestionEmail(context: Context, subject: String) {
    try {
        // ACTION_SENDTO with a mailto URI matches only apps that handle mail addresses.
        // FLAG_ACTIVITY_NEW_TASK allows the call to start from a context that is not an activity.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:feedback@mail.example")
            putExtra(Intent.EXTRA_SUBJECT, subject)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (_: Exception) {
        // If starting the mail intent throws, for example because no app handles it, a web mail
        // compose page is opened instead with ACTION_VIEW. The subject is URI-encoded into the
        // query so spaces and accents survive.
        val fallbackIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://mail.google.com/mail/?view=cm&fs=1&to=feedback@mail.example&su=" + Uri.encode(subject))
        )
        context.startActivity(fallbackIntent)
    }
}
