/*
 * Supplies the Material theme for the app from two preference flows: the chosen Theme decides
 * light or dark, and the dynamic colour flag asks for wallpaper-based colours. Both are collected
 * as state, so changing either setting recomposes the content with the new scheme.
 */
package org.cyvolor.shikiapp.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.Theme

/** Dynamic (wallpaper) colours exist from Android 12 on. */
fun isDynamicColorAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

/**
 * The app theme chosen in the settings: light, dark, dark with black surfaces (AMOLED) or the
 * system's; with dynamic colours when enabled and available.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // These flows hold defaults until Preferences.init loads the stored values, so the theme
    // reflects storage only after that call.
    val theme by Preferences.theme.collectAsState()
    val dynamicColors by Preferences.dynamicColors.collectAsState()
    val dark = when (theme) {
        Theme.LIGHT -> false
        Theme.DARK, Theme.DARK_AMOLED -> true
        Theme.SYSTEM -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    // Dynamic schemes win only when the flag is on and the device supports them; otherwise the
    // flag is ignored and the default dark or light scheme is used.
    val scheme = when {
        dynamicColors && isDynamicColorAvailable() ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    // AMOLED keeps the computed scheme, dynamic or not, and forces only background and surface to
    // black; every other colour stays as it was.
    MaterialTheme(
        colorScheme = if (theme == Theme.DARK_AMOLED) scheme.copy(background = Color.Black, surface = Color.Black) else scheme,
        content = content
    )
}
