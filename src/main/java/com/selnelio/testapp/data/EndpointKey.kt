package com.selnelio.testapp.data

/**
 * Extracts the endpoint name, the map key, from an entry.
 */
private object EndpointKey : (Map.Entry<String, List<String>>) -> String {
    override fun invoke(it: Map.Entry<String, List<String>>): String = it.key
}
