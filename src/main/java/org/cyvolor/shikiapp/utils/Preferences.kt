package org.cyvolor.shikiapp.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyvolor.shikiapp.utils.enums.ListView
import org.cyvolor.shikiapp.utils.enums.Theme

/**
 * App settings and the sign-in, kept in one SharedPreferences. init must run before any other
 * member is read (MainActivity.onCreate).
 */
object Preferences {
    /**
     * Reading before init throws UninitializedPropertyAccessException.
     */
    lateinit var app: SharedPreferences
        private set

    private val _theme = MutableStateFlow(Theme.SYSTEM)
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    // Written by the settings switch (key "dynamic_colors") straight into app.
    private val _dynamicColors = MutableStateFlow(false)
    val dynamicColors: StateFlow<Boolean> = _dynamicColors.asStateFlow()

    // Held here because SharedPreferences keeps its listeners only weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == DYNAMIC_COLORS) _dynamicColors.value = prefs.getBoolean(DYNAMIC_COLORS, false)
    }

    fun init(context: Context) {
        app = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        // valueOf throws IllegalArgumentException on a stored name that matches no entry, so
        // renaming a Theme entry breaks saved settings.
        _theme.value = Theme.valueOf(app.getString(THEME, null) ?: Theme.SYSTEM.name)
        _dynamicColors.value = app.getBoolean(DYNAMIC_COLORS, false)
        // Keeps dynamicColors in step with writes made elsewhere; THEME is not listened to, so
        // only setTheme updates the theme flow.
        app.registerOnSharedPreferenceChangeListener(listener)
    }

    /** OAuth access token; null means signed out. */
    var token: String?
        get() = app.getString(TOKEN, null)
        set(value) = app.edit { putString(TOKEN, value) }

    /** Id of the signed-in user; null when unknown or signed out. */
    var userId: Long?
        get() = if (app.contains(USER_ID)) app.getLong(USER_ID, 0) else null
        set(value) = app.edit { if (value == null) remove(USER_ID) else putLong(USER_ID, value) }

    /**
     * Same as theme: a stored name no longer in ListView throws, and nothing stored means COLUMN.
     */
    var listView: ListView
        get() = ListView.valueOf(app.getString(LIST_VIEW, null) ?: ListView.COLUMN.name)
        set(value) = app.edit { putString(LIST_VIEW, value.name) }

    /**
     * Writing THEME into app directly would not update the flow; go through here.
     */
    fun setTheme(theme: Theme) {
        app.edit { putString(THEME, theme.name) }
        _theme.value = theme
    }

    /**
     * These keys are what is on disk; renaming one loses the saved value.
     */
    private const val TOKEN = "token"
    private const val USER_ID = "user_id"
    private const val LIST_VIEW = "list_view"
    private const val THEME = "theme"
    private const val DYNAMIC_COLORS = "dynamic_colors"
}
