/*
 * Builds the body of a modal drawer sheet as a composable function over ColumnScope: a header
 * naming the active network, the academy subtitle, a divider, then one navigation item per drawer
 * entry. Clicking an item starts closing the drawer in the supplied coroutine scope and runs that
 * entry's action straight away, without waiting for the close animation to finish.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selnelio.testapp.ui.theme.cardBorder
import com.selnelio.testapp.ui.theme.primary
import com.selnelio.testapp.ui.theme.textPrimary
import com.selnelio.testapp.ui.theme.textSecondary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because it implements a composable ColumnScope function type, an instance can be passed directly
 * as a drawer sheet's content lambda, with all its state fixed by the constructor.
 */
internal class DrawerSheetContent(
    private val isEmtMode: Boolean,
    private val drawerEntries: List<DrawerEntry>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(modalDrawerSheet: ColumnScope) {
        Column(modifier = Modifier.padding(horizontal = 18.dp, vertical = 24.dp)) {
            Text(
                text = if (isEmtMode) "EMT Madrid" else "Metro de Madrid",
                color = textPrimary,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "Academia de oposición",
                color = textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(20.dp))
            HorizontalDivider(color = cardBorder)
            Spacer(modifier = Modifier.height(12.dp))

            // Entries appear in list order; an empty list leaves only the header and divider.
            for (entry in drawerEntries) {
                // Selected is always false, so no entry is ever highlighted as the current one.
                NavigationDrawerItem(
                    label = { Text(text = entry.title, color = textPrimary) },
                    selected = false,
                    onClick = {
                        scope.launch { drawerState.close() }
                        entry.onClick()
                    },
                    icon = {
                        Icon(
                            imageVector = entry.icon,
                            contentDescription = entry.title,
                            // The logout entry gets a muted tint
                            tint = if (entry.title == "Cerrar sesión") textSecondary else primary
                        )
                    }
                )
            }
        }
    }
}
