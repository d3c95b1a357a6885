/*
 * Adapts a per-item content-type function to the index-based form that lazy lists take.
 */
package com.selnelio.testapp.ui.online

class ChallengeItemContentType<T : Any>(val contentType: ((T) -> Any?), val items: List<T>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
