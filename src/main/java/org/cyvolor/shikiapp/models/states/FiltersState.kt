package org.cyvolor.shikiapp.models.states

import org.cyvolor.shikiapp.utils.enums.Order
import org.cyvolor.shikiapp.utils.enums.PeopleFilterItem

/**
 * Catalog filters. The sets hold lowercase API values (genres: genre ids); seasonYS/seasonYF are
 * the typed start and end years, seasonS the picked seasons.
 */
data class FiltersState(
    val order: Order = Order.RANKED,
    val status: Set<String> = emptySet(),
    val kind: Set<String> = emptySet(),
    val seasonYS: String = "",
    val seasonYF: String = "",
    val seasonS: Set<String> = emptySet(),
    val score: Float = 1f,
    val duration: Set<String> = emptySet(),
    val rating: Set<String> = emptySet(),
    val genres: Set<String> = emptySet(),
    val roles: Set<PeopleFilterItem> = emptySet()
)
