package com.selnelio.testapp.data

/**
 * Predicate that accepts every value, so nothing is ever filtered out.
 */
private object AlwaysDistinct : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = true
}
