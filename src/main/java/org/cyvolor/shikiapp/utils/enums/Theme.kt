/*
 * Theme choices offered in preferences, each carrying the string resource of its label.
 */
package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

enum class Theme(val title: Int) {
    LIGHT(R.string.preference_theme_light),
    DARK(R.string.preference_theme_dark),
    DARK_AMOLED(R.string.preference_theme_dark_amoled),
    SYSTEM(R.string.preference_theme_system)
}
