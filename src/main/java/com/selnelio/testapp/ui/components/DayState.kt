/*
 * Three states a day can be in: completed, unlocked or locked.
 */
package com.selnelio.testapp.ui.components

enum class DayState {
    COMPLETED,
    UNLOCKED,
    LOCKED
}
