package org.cyvolor.shikiapp.utils.extensions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether the bottom navigation bar is shown; backed by Compose state so the bar recomposes.
 */
class NavigationBarVisibility {
    /**
     * Starts visible. Reading this inside a composable subscribes it to changes.
     */
    var shouldBeVisible by mutableStateOf(true)

    /** Hides the bar when hide is true, shows it otherwise. */
    fun toggle(hide: Boolean) {
        // The argument is inverted against the state: toggle(false) shows the bar.
        shouldBeVisible = !hide
    }
}
