/*
 * Changes the list view, theme and image cache size through the settings screen, then checks the
 * stored preferences and the catalog's grid layout. It then recreates the activity to check the
 * new cache size and that the theme is kept.
 */
package org.cyvolor.shikiapp

import androidx.test.espresso.Espresso.pressBack
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.ListView
import org.cyvolor.shikiapp.utils.enums.Theme
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppTest() {
    @OptIn(DelicateCoilApi::class)
    @Test
    fun settingsChangeThemeListViewAndCache() {
        text("8.21") // a column card shows the score
        click(string(R.string.text_profile))
        clickBarButton(right = true)
        click(string(R.string.preference_list_view))
        click(string(R.string.preference_list_view_grid))
        click(string(R.string.preference_theme))
        click(string(R.string.preference_theme_dark))
        click(string(R.string.preference_cache_size))
        click(string(R.string.preference_cache_size_mb, 128))
        text("128")
        assertEquals(ListView.GRID, Preferences.listView)
        assertEquals(Theme.DARK, Preferences.theme.value)

        pressBack()
        click(string(R.string.text_catalog))
        text("Звёздная гавань", substring = true)
        gone("8.21") // a grid cell has none

        // The image cache is sized when the app starts.
        SingletonImageLoader.reset()
        // Recreating the activity after the reset makes the next get build the image loader anew
        // with the stored size.
        rule.activityRule.scenario.recreate()
        // 128 MB in bytes is 128 × 1024 × 1024 = 134217728.
        assertEquals(128L * 1024 * 1024, SingletonImageLoader.get(rule.activity).diskCache!!.maxSize)
        assertEquals(Theme.DARK, Preferences.theme.value)
    }
}
