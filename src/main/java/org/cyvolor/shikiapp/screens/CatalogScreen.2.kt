package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.models.states.FiltersState
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel
import org.cyvolor.shikiapp.utils.enums.CatalogItem
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility

@Composable
private fun ColumnScope.drawerSheetContent(model: CatalogViewModel, state: State<CatalogState>) {
    Text(
        modifier = Modifier.padding(16.dp),
        text = stringResource(R.string.text_catalog),
        style = MaterialTheme.typography.headlineSmall
    )

    CatalogItem.entries.forEach { item ->
        val selected = state.value.menu == item

        NavigationDrawerItem(
            modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
            selected = selected,
            onClick = { model.pick(item) },
            icon = { Icon(
                painterResource(item.icon),
                null
            ) },
            label = { Text(
                stringResource(item.title),
                style = MaterialTheme.typography.labelLarge
            ) }
        )

        // The divider follows the people entry, so later entries in enum order appear below it.
        if (item == CatalogItem.PEOPLE)
            HorizontalDivider(
                modifier = Modifier.padding(8.dp)
            )
    }
}

@Composable
private fun searchField(model: CatalogViewModel, state: State<CatalogState>) {
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.value.search,
        onValueChange = { model.onEvent(FilterEvent.SetTitle(it)) },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            disabledIndicatorColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        singleLine = true,
        placeholder = { Search() },
        trailingIcon = {
            if (state.value.search.isEmpty())
                Icon(Icons.Outlined.Search, null)
        }
    )
}

@Composable
private fun RowScope.topBarActions(model: CatalogViewModel, state: State<CatalogState>) {
    val hideActions = listOf(
        CatalogItem.CHARACTERS,
        CatalogItem.USERS,
        CatalogItem.CLUBS
    )

    // Characters, users and clubs get no filter button. Every other section, people included,
    // shows one.
    if (state.value.menu !in hideActions)
        IconButton(onClick = { model.showFilters(state.value.menu) }) { Filter() }
}

@Composable
private fun catalogContent(
    model: CatalogViewModel,
    onNavigate: (Screen) -> Unit,
    visibility: NavigationBarVisibility,
    state: State<CatalogState>,
    genresState: State<List<GenresF>>,
    filtersState: State<FiltersState>,
    values: PaddingValues
) {
    // The list and its filter dialog are recreated whenever the catalog section changes
    key(state.value.menu) {
        // Collected inside the key block, so each catalog section gets its own paging collection.
        // Its refresh is handed to the dialog so applying filters reloads this list.
        val items = model.list.collectAsLazyPagingItems()
        CatalogList(items, state.value, values, onNavigate)

        val genres = genresState.value
        val filters = filtersState.value

        // The dialog shows if any one of the three flags is set.
        val show = state.value.showFiltersA || state.value.showFiltersM || state.value.showFiltersR

        DialogFilters(
            genres,
            filters,
            show,
            when (state.value.menu) {
                CatalogItem.ANIME -> LinkedType.ANIME
                CatalogItem.MANGA -> LinkedType.MANGA
                CatalogItem.RANOBE -> LinkedType.RANOBE
                else -> null
            },
            model::onEvent,
            items::refresh,
            model::hideFilters
        )
    }

    // Sits outside the key block, so a section change does not recreate this dialog. It is only
    // composed while its flag is set.
    if (state.value.showFiltersP)
        DialogFiltersP(
            filtersState.value.roles,
            model::onEvent,
            model::hideFilters
        )

    // Keyed on the three flags so the navigation bar hides while the anime, manga or ranobe filter
    // dialog is open and returns once all three close. The people dialog flag is not a key, so it
    // never changes bar visibility.
    LaunchedEffect(state.value.showFiltersA, state.value.showFiltersM, state.value.showFiltersR) {
        visibility.shouldBeVisible = !state.value.showFiltersA && !state.value.showFiltersM && !state.value.showFiltersR
    }
}
