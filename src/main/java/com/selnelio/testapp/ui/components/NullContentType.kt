/*
 * Ignores its argument and always returns null, whatever item it is given.
 */
package com.selnelio.testapp.ui.components

object NullContentType {
    operator fun invoke(item: Any?): Any? = null
}
