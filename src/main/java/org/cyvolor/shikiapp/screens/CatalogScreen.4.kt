package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.lazy.LazyListScope
import org.cyvolor.shikiapp.models.states.FiltersState
import org.cyvolor.shikiapp.utils.enums.LinkedType

// Filter sections of the filters dialog list
private fun LazyListScope.filterItems(
    type: LinkedType,
    updateFilters: (FilterEvent) -> Unit,
    filterState: FiltersState,
    genresList: List<GenresF>
) {
    // Sections appear in the list in the order of these item calls.
    item { Sorting(updateFilters, filterState.order) }
    item { Status(updateFilters, filterState.status, type) }
    item { Kind(updateFilters, filterState.kind, type) }
    item { Season(filterState.seasonYS, filterState.seasonYF, filterState.seasonS, updateFilters) }
    item { Score(updateFilters, filterState.score) }
    // Duration and rating filters exist only for anime
    if (type == LinkedType.ANIME) {
        item { Duration(updateFilters, filterState.duration) }
        item { Rating(updateFilters, filterState.rating) }

    }
    // Genres is always last: after Rating for anime, directly after Score for other types.
    item { Genres(updateFilters, genresList, filterState.genres) }
}
