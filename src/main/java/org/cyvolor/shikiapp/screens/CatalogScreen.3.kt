package org.cyvolor.shikiapp.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.models.states.CatalogState
import org.cyvolor.shikiapp.models.states.FiltersState
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.enums.LinkedType

// Catalog entries as a list, with a loading row while appending and a retry screen on error
private fun LazyListScope.catalogListItems(
    items: LazyPagingItems<Content>,
    navigation: (String) -> Unit,
    state: CatalogState,
) {
    contentList(items, onNavigate = {navigation(state.menu.navigateTo(it))})

    if(items.loadState.append == LoadState.Loading) item{ LoadingItem() }

    // hasError is true when refresh, prepend or append has failed. The error item sits after the
    // loaded entries, so they stay visible, and retry repeats only the failed load.
    if(items.loadState.hasError) item{ ErrorScreen(retry = items::retry) }
}

// Same as the list variant, the loading row spans the whole grid line
private fun LazyGridScope.catalogGridItems(
    items: LazyPagingItems<Content>,
    navigation: (String) -> Unit,
    state: CatalogState,
) {
    contentList(items, onNavigate = {navigation(state.menu.navigateTo(it))})

    // The loading row takes the full line width (maxLineSpan), so it is not squeezed into a single
    // grid cell next to the last items.
    if(items.loadState.append == LoadState.Loading) item(span = {GridItemSpan(maxLineSpan)}) {
        LoadingItem()
    }

    if(items.loadState.hasError) item{ ErrorScreen(retry = items::retry) }
}

/**
 * Opt-in is needed for the experimental TopAppBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DialogFilters(
    list: List<GenresF>,
    state: FiltersState,
    isVisible: Boolean,
    type: LinkedType?,
    filterEvent: (FilterEvent) -> Unit,
    onApply: () -> Unit,
    onClose: () -> Unit,
) {
    // zIndex draws the dialog above its siblings in the same parent layout.
    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.zIndex(10f),
        enter = scaleIn(),
        exit = scaleOut()
    ) {
        // Registered only while the dialog's content is composed, so Back closes the filters
        // rather than leaving the screen.
        BackHandler(onBack = onClose)

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {Text("Фильтры")},
                    navigationIcon = {NavigationIcon(onClose)},
                    actions = {
                        IconButton(onClick = {
                            onClose()
                            onApply()
                        }) {
                            // One tap hides the dialog and then applies the chosen filters.
                            Icon(Icons.Default.Done, "Применить")
                        }
                    }
                )
            }
        ) { paddingValues ->
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp,
                    top = paddingValues.calculateTopPadding()
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                dialogFiltersItems(type, filterEvent, state, list)
            }
        }
    }
}
