package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.models.ui.list.Content

@Composable
private fun Genres(onEvent: (FilterEvent) -> Unit, genres: List<GenresF>, selectedGenres: Set<String>) {
    ParagraphTitle(text = stringResource(R.string.text_genres))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        genres.forEach { item ->
            key(item.id) {
                FilterChip(
                    modifier = Modifier.height(36.dp),

                    selected = item.id in selectedGenres,
                    onClick = { onEvent(FilterEvent.SetGenre(item.id)) },
                    label = { Text(
                        text = item.russian
                    ) }
                )
            }
        }
    }
}

private fun LazyListScope.contentList(list: LazyPagingItems<Content>, onNavigate: (String) -> Unit) {
    // Content ids key the items so animateItem can track them; duplicate ids make the lazy list
    // throw.
    items(
        count = list.itemCount,
        key = list.itemKey(Content::id)
    ) { index ->
        list[index]?.let { item ->
            CatalogCardItem(
                modifier = Modifier.animateItem(),
                title = item.title,
                kind = item.kind,
                score = item.score,
                season = item.season,
                poster = item.poster,
                onClick = {
                    onNavigate(item.id)
                }
            )
        }
    }
}

private fun LazyGridScope.contentList(list: LazyPagingItems<Content>, onNavigate: (String) -> Unit) {
    // Same keying and null handling as the list variant.
    items(
        count = list.itemCount,
        key = list.itemKey(Content::id)
    ) { index ->
        list[index]?.let { item ->
            CatalogGridItem(
                modifier = Modifier.animateItem(),
                title = item.title,
                poster = item.poster,
                onClick = {
                    onNavigate(item.id)
                }
            )
        }
    }
}
