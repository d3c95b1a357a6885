package com.selnelio.testapp.ui.components

import androidx.navigation.PopUpToBuilder

/**
 * Sets the same inclusive flag as PopUpToInclusiveBuilder, as a separate object.
 */
internal object PopUpToInclusiveBuilderAlt : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
