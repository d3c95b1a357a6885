package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Configura el parámetro `inclusive` de una acción `popUpTo` de Navigation Compose,
 * forzando que la pantalla destino también sea eliminada del back-stack.
 *
 * Se usa como argumento en [androidx.navigation.NavOptionsBuilder.popUpTo].
 */
internal object PopUpToInclusiveBuilder : (PopUpToBuilder) -> Unit {
    /**
     * Without this flag popUpTo stops just above the target, leaving that destination itself on
     * the back stack.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
