/*
 * Lists three answer modes; their declaration order fixes each constant's ordinal value.
 */
package com.selnelio.testapp.ui.components

enum class PersonalityAnswerMode {
    TRUE_FALSE,
    PSYCHO_4,
    PSYCHO_6
}
