/*
 * Content-type function that ignores its item and always returns null.
 */
package com.selnelio.testapp.ui.components

internal object NullContentTypeLambda : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
