package org.cyvolor.shikiapp.events

import org.cyvolor.shikiapp.utils.enums.Order
import org.cyvolor.shikiapp.utils.enums.PeopleFilterItem

/**
 * Catalog search and filter changes. The String values are lowercase API values; each Set* of a
 * set filter toggles its value. SetSeason rebuilds the season filter from the year and season
 * fields.
 */
sealed interface FilterEvent {
    data class SetTitle(val title: String) : FilterEvent
    data class SetStatus(val status: String) : FilterEvent
    data class SetKind(val kind: String) : FilterEvent
    data class SetOrder(val order: Order) : FilterEvent
    /**
     * Minimum score; FiltersState starts it at 1.
     */
    data class SetScore(val score: Float) : FilterEvent
    data class SetDuration(val duration: String) : FilterEvent
    data class SetRating(val rating: String) : FilterEvent
    /**
     * These only carry the typed years (YS start, YF end) and seasons. SetSeason then rebuilds the
     * season filter from them.
     */
    data class SetSeasonYS(val year: String) : FilterEvent
    data class SetSeasonYF(val year: String) : FilterEvent
    data class SetSeasonS(val season: String) : FilterEvent
    data class SetGenre(val genre: String) : FilterEvent
    data class SetRole(val role: PeopleFilterItem) : FilterEvent
    data object SetSeason : FilterEvent
}
