package com.selnelio.testapp.data

/**
 * Non-numeric lines map to Int.MAX_VALUE, placing them after every numbered line.
 */
private object LineNumberSortKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = it.line.toIntOrNull() ?: Int.MAX_VALUE
}
