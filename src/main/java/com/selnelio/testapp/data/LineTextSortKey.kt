package com.selnelio.testapp.data

/**
 * Plain text comparison, so "10" sorts before "2"; used as a tiebreak.
 */
private object LineTextSortKey : (RouteFact) -> Comparable<*> {
    override fun invoke(it: RouteFact): Comparable<*> = it.line
}
