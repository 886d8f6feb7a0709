/*
 * Shows a paged, pull-to-refresh feed of news cards, and a tap on a card opens that item's detail
 * screen. NewsScreen turns the view model's paging flow into lazy items. It then picks an error
 * screen, a loading screen or the list, based on the refresh load state. NewsCard draws one item
 * and passes its id to the navigation callback it was given. The pull-to-refresh state and an
 * isRefreshing flag are remembered across recompositions.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import kotlinx.coroutines.launch

import org.cyvolor.shikiapp.models.ui.list.News
import org.cyvolor.shikiapp.models.viewModels.NewsViewModel
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun NewsScreen(
    onNavigate: (Screen) -> Unit
) {
    val scope = rememberCoroutineScope()
    val state = rememberPullToRefreshState()
    val viewModel: NewsViewModel = viewModel()
    val items = viewModel.newsList.collectAsLazyPagingItems()
    // Held in remember so the value survives recomposition; PullToRefreshBox shows its indicator
    // from this value.
    val isRefreshing = remember { mutableStateOf(false) }

    // On a pull, items.refresh() reloads paging data from the start. The flag is cleared, and the
    // indicator is hidden inside a coroutine because animateToHidden is a suspend function.
    PullToRefreshBox(
        state = state,
        isRefreshing = isRefreshing.value,
        onRefresh = {
            items.refresh()
            isRefreshing.value = false
            scope.launch { state.animateToHidden() }
        }
    ) {
        // Only the refresh state picks the branch. While a refresh is loading, the whole list
        // gives way to LoadingScreen.
        when (items.loadState.refresh) {
            is LoadState.Error -> {
                ErrorScreen(
                    retry = items::retry
                )
            }

            LoadState.Loading -> {
                LoadingScreen()
            }

            is LoadState.NotLoading -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each news id is used as the key, so ids must be unique across loaded items,
                    // because LazyColumn rejects duplicate keys. Reading items[index] also tells
                    // paging which position is shown, and this can start loading the next page. A
                    // null entry is a placeholder and draws nothing.
                    items(
                        count = items.itemCount,
                        key = items.itemKey { it.id },
                    ) { index ->
                        items[index]?.let { news ->
                            NewsCard(
                                news = news,
                                onNavigate = onNavigate
                            )
                        }
                    }

                    // A footer spinner appears while the next page is being appended below the
                    // loaded items.
                    if (items.loadState.append == LoadState.Loading) {
                        item { LoadingItem() }
                    }

                    // hasError covers refresh, prepend and append errors. Refresh is NotLoading in
                    // this branch, so this comes from a failed page load, and retry repeats that
                    // load.
                    if (items.loadState.hasError) {
                        item {
                            ErrorScreen(
                                retry = items::retry
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun NewsCard(
    news: News,
    onNavigate: (Screen) -> Unit,
) {
    ElevatedCard(
        onClick = {
            onNavigate(
                Screen.NewsDetail(
                    newsId = news.id
                )
            )
        },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The poster is cropped to fill a full-width, 175dp-tall box and clipped to the theme's
        // large shape.
        AnimatedAsyncImage(
            model = news.poster,
            modifier = Modifier
                .fillMaxWidth()
                .height(175.dp)
                .clip(MaterialTheme.shapes.large),
            contentScale = ContentScale.Crop
        )

        Text(
            text = news.title,
            softWrap = true,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium
                .copy(fontWeight = FontWeight.SemiBold),
            maxLines = 2,
            modifier = Modifier.padding(8.dp)
        )

        // Date and author are joined on one line by a middle dot.
        Text(
            text = "${news.date} \u00b7 ${news.author}",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            style = MaterialTheme.typography.titleSmall
                .copy(fontWeight = FontWeight.W500)
        )
    }
}
