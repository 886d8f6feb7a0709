package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Release statuses; the lowercase name is the API value. animeTitle is null for the statuses anime
 * do not have, and types lists the catalog sections that offer the status as a filter.
 */
enum class Status(val animeTitle: Int?, val mangaTitle: Int, val types: List<LinkedType?>) {
    /**
     * ANONS uses one string in both wordings and is offered in every section.
     */
    ANONS(R.string.status_anons, R.string.status_anons, listOf(LinkedType.ANIME, LinkedType.MANGA, LinkedType.RANOBE)),
    ONGOING(R.string.status_ongoing_anime, R.string.status_ongoing_manga, listOf(LinkedType.ANIME, LinkedType.MANGA, LinkedType.RANOBE)),
    RELEASED(R.string.status_released_anime, R.string.status_released_manga, listOf(LinkedType.ANIME, LinkedType.MANGA, LinkedType.RANOBE)),
    /**
     * PAUSED and DISCONTINUED have a null animeTitle. Their types list MANGA and RANOBE only, so
     * anime filters never offer them.
     */
    PAUSED(null, R.string.status_paused_manga, listOf(LinkedType.MANGA, LinkedType.RANOBE)),
    DISCONTINUED(null, R.string.status_paused_discontinued, listOf(LinkedType.MANGA, LinkedType.RANOBE))
}
