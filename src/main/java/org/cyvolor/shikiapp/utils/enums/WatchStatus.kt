package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * User-rate statuses; the lowercase name is the API value and the ordinal is the tab index.
 */
enum class WatchStatus(val animeTitle: Int, val mangaTitle: Int) {
    /**
     * The ordinal is the tab index, so reordering moves tabs. PLANNED, ON_HOLD and DROPPED show
     * one title in both wordings.
     */
    PLANNED(R.string.status_planned, R.string.status_planned),
    WATCHING(R.string.status_watching_anime, R.string.status_watching_manga),
    REWATCHING(R.string.status_rewatching_anime, R.string.status_rewatching_manga),
    COMPLETED(R.string.status_completed_anime, R.string.status_completed_manga),
    ON_HOLD(R.string.status_on_hold, R.string.status_on_hold),
    DROPPED(R.string.status_dropped, R.string.status_dropped)
}
