package com.selnelio.testapp.ui.components

import androidx.navigation.NavOptionsBuilder

/**
 * Opciones de navegación que vacían el back-stack hasta el destino con
 * id `0`, incluido este.
 */
internal object PopUpToInclusiveNavigate : (NavOptionsBuilder) -> Unit {
    /**
     * The target is the literal id 0 combined with the inclusive builder, never a route.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusiveBuilder)
    }
}
