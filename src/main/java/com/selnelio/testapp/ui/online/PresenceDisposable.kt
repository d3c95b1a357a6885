/*
 * Disposable-effect result whose dispose call, made when the effect leaves composition or
 * restarts, stops presence.
 */
package com.selnelio.testapp.ui.online

import androidx.compose.runtime.DisposableEffectResult
import com.selnelio.testapp.online.PresenceManager

internal class PresenceDisposable(private val presence: PresenceManager) : DisposableEffectResult {
    override fun dispose() { presence.stopPresence() }
}
