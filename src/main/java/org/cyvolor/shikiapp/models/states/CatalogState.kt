package org.cyvolor.shikiapp.models.states

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import org.cyvolor.shikiapp.utils.enums.CatalogItem

/**
 * menu: the shown section; showAnimeFilters, showMangaFilters, showRanobeFilters,
 * showPeopleFilters: the filter dialog of that section is open. Every section keeps its own list
 * and grid scroll state.
 */
data class CatalogState(
    val drawerState: DrawerState = DrawerState(DrawerValue.Closed),
    val menu: CatalogItem = CatalogItem.ANIME,
    val search: String = "",
    val showAnimeFilters: Boolean = false,
    val showMangaFilters: Boolean = false,
    val showRanobeFilters: Boolean = false,
    val showPeopleFilters: Boolean = false,
    val listStates: Map<CatalogItem, LazyListState> = CatalogItem.entries.associateWith { LazyListState() },
    val gridStates: Map<CatalogItem, LazyGridState> = CatalogItem.entries.associateWith { LazyGridState() },
    val filterField: String = "",
    val filterReplacement: String = ""
)
