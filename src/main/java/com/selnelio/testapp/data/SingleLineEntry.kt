package com.selnelio.testapp.data

/**
 * True when an endpoint maps to exactly one line; an empty list gives false.
 */
private object SingleLineEntry : (Map.Entry<String, List<String>>) -> Boolean {
    override fun invoke(it: Map.Entry<String, List<String>>): Boolean = it.value.size == 1
}
