/*
 * Action that does nothing when invoked, for callbacks needing a placeholder.
 */
package com.selnelio.testapp.ui.gamemode

/**
 * Acción vacía.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}
