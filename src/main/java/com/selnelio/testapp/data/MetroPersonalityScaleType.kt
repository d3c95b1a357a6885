/*
 * Three answer scales; generated questions cycle through them by position.
 */
package com.selnelio.testapp.data

enum class MetroPersonalityScaleType {
    NUMERIC_248,
    TRUE_FALSE,
    QUALITATIVE
}
