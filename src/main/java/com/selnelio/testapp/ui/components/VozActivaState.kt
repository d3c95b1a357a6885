/*
 * Creates a new Compose boolean state that starts true, unlike the other flag factories.
 */
package com.selnelio.testapp.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object VozActivaState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
