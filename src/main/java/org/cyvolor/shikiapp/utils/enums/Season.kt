package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Seasons in calendar order (getSeason picks them by month); the lowercase name is the API value.
 */
enum class Season(val title: Int) {
    /**
     * Reordering breaks getSeason, which relies on calendar order.
     */
    WINTER(R.string.season_winter),
    SPRING(R.string.season_spring),
    SUMMER(R.string.season_summer),
    /**
     * This is FALL, not AUTUMN, because the lowercase name is the API value (fall_2023).
     */
    FALL(R.string.season_autumn)
}
