package com.selnelio.testapp.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Static slot contents of ProfileScreen: the back icon, the name field's label and the Save label.
 */
internal object ProfileScreenSlots {
    /**
     * The content description is what accessibility services announce for the back icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver")
    }

    val nameLabel: @Composable () -> Unit = {
        Text("Nombre")
    }

    /**
     * The RowScope receiver lets this be passed directly as a Button's content lambda.
     */
    val saveChangesLabel: @Composable RowScope.() -> Unit = {
        Text("Guardar cambios")
    }
}
