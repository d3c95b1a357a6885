package com.selnelio.testapp.ui.theme

import androidx.compose.ui.graphics.Color

// The app's palette: plain vals, so code outside composition (HomeScreen's action list) reads them too.
val background = Color(0xFFF4F6FA)
/**
 * Each value is 0xAARRGGBB; the leading FF makes the colour fully opaque.
 */
val surface = Color(0xFFFFFFFF)
val primary = Color(0xFF1E63B4)
val onPrimary = Color(0xFFFFFFFF)
val primaryContainer = Color(0xFFD6E4F7)
val textPrimary = Color(0xFF1B1F24)
val textSecondary = Color(0xFF5A6270)
val cardBorder = Color(0xFFD9DEE6)
val success = Color(0xFF2E7D32)
val warning = Color(0xFFEF8F00)
val info = Color(0xFF0288D1)
val error = Color(0xFFC62828)
