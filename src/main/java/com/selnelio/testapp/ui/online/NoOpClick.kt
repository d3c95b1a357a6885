/*
 * Holds a private empty click handler that does nothing when invoked.
 */
package com.selnelio.testapp.ui.online

private val NoOpClick: () -> Unit = {}
