package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.models.states.CatalogState
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.CatalogItem
import org.cyvolor.shikiapp.utils.enums.ListView
import org.cyvolor.shikiapp.utils.navigation.Screen

// Chooses between loading, error, list and grid content for the catalog.
@Composable
private fun CatalogList(
    items: LazyPagingItems<Content>,
    state: CatalogState,
    innerPaddingValues: PaddingValues,
    pushScreen: (Screen) -> Unit
) {
    // The refresh state decides the whole screen, so the append loader and error footers below
    // only appear once the first load has finished without error.
    when (items.loadState.refresh) {
        is LoadState.Loading -> LoadingScreen()
        is LoadState.Error -> ErrorScreen(items::retry)
        is LoadState.NotLoading -> {
            when (state.menu) {
                // Users and clubs always use the avatar grid; every other menu follows the list or
                // grid choice in Preferences.
                CatalogItem.USERS, CatalogItem.CLUBS -> {
                    LazyVerticalGrid(
                        columns = GridCells.FixedSize(70.dp),
                        contentPadding = innerPaddingValues,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalArrangement = Arrangement.SpaceAround
                    ) {
                        items(items.itemCount) {
                            val content = items[it]
                            // A slot that is still a placeholder renders nothing rather than an
                            // empty cell.
                            if (content != null) {
                                Column(
                                    modifier = Modifier.clickable {
                                        // Clubs are clickable but do nothing; only users open a
                                        // screen.
                                        if (state.menu == CatalogItem.USERS) {
                                            pushScreen(Screen.User(content.id))
                                        }
                                    },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    AsyncImage(
                                        model = content.poster,
                                        modifier = Modifier.size(64.dp).padding(4.dp).clip(CircleShape),
                                        contentDescription = null
                                    )
                                    Text(
                                        text = content.title,
                                        style = MaterialTheme.typography.labelMedium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }
                        if (items.loadState.append is LoadState.Loading) {
                            // Spanning maxLineSpan stretches the loader across the whole row
                            // instead of one 70dp cell.
                            item(span = {
                                GridItemSpan(maxLineSpan)
                            }) {
                                LoadingScreen()
                            }
                        }
                        // Since refresh is NotLoading here, hasError can only come from an append
                        // or prepend failure.
                        if (items.loadState.hasError) {
                            item {
                                ErrorScreen(items::retry)
                            }
                        }
                    }
                }

                else -> {
                    if (Preferences.listView == ListView.COLUMN) {
                        // getValue throws for a missing key, so listStates needs an entry for
                        // every menu that reaches this branch. Each menu keeps its own scroll
                        // position.
                        val listState = state.listStates.getValue(state.menu)
                        LazyColumn(state = listState, contentPadding = innerPaddingValues) {
                            // The snapshot list is iterated with its index so that the footer can
                            // be attached to the last row.
                            itemsIndexed(items.itemSnapshotList) { index, item ->
                                if (item != null) {
                                    CatalogItem(
                                        content = item,
                                        pushScreen = pushScreen,
                                        screen = state.menu,
                                        filterField = state.filterField,
                                        filterReplacement = state.filterReplacement
                                    )
                                }
                                // The loader and error footer sit inside the last row instead of
                                // being separate items, so with zero items neither is shown.
                                if (index == items.itemCount - 1) {
                                    if (items.loadState.append is LoadState.Loading) {
                                        LoadingScreen()
                                    }
                                    if (items.loadState.hasError) {
                                        ErrorScreen(items::retry)
                                    }
                                }
                            }
                        }
                    } else {
                        // As with listStates, gridStates must hold every menu that reaches this
                        // branch, or getValue throws.
                        val gridState = state.gridStates.getValue(state.menu)
                        // The vertical padding is the top inset plus 8dp, applied to both top and
                        // bottom. For example, a 56dp top inset gives 64dp above and below. The
                        // horizontal inset is dropped.
                        LazyVerticalGrid(
                            columns = GridCells.FixedSize(116.dp),
                            contentPadding = PaddingValues(
                                horizontal = 0.dp,
                                vertical = innerPaddingValues.calculateTopPadding() + 8.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalArrangement = Arrangement.SpaceAround,
                            state = gridState
                        ) {
                            // Reading items[index] counts as an access, which the paging library
                            // uses to decide when to load the next page.
                            items(items.itemCount) { index ->
                                val item = items[index]
                                if (item != null) {
                                    CatalogItem(
                                        isGrid = true,
                                        content = item,
                                        pushScreen = pushScreen,
                                        screen = state.menu,
                                        filterField = state.filterField,
                                        filterReplacement = state.filterReplacement
                                    )
                                }
                            }
                            if (items.loadState.append is LoadState.Loading) {
                                item(span = {
                                    GridItemSpan(maxLineSpan)
                                }) {
                                    LoadingScreen()
                                }
                            }
                            if (items.loadState.hasError) {
                                item(span = {
                                    GridItemSpan(maxLineSpan)
                                }) {
                                    ErrorScreen(items::retry)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
