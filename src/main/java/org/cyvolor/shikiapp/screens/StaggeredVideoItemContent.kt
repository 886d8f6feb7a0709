/*
 * Renders one cell of a staggered video grid by taking the video at the given index from the list
 * fixed at construction. The cell shows that video's preview image with an optional title under
 * it. Tapping the image runs a VideoOpenUriAction, which hands the video's url to the shared
 * UriHandler. Every index the grid passes must lie within the captured list.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import org.cyvolor.shikiapp.generated.AnimeQuery

class StaggeredVideoItemContent(
    private val items: List<AnimeQuery.Data.Anime.Video>,
    private val handler: UriHandler
) {
    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int
    ) {
        val video = items[index]
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            AsyncImage(
                model = "https:" + video.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 172.dp, height = 130.dp)
                    .clip(shape = MaterialTheme.shapes.small)
                    .clickable(onClick = VideoOpenUriAction(handler, video))
            )

            // A null name shows no title; otherwise the title sits in a 172x40dp box and is cut to
            // two lines with an ellipsis.
            video.name?.let {
                Text(
                    text = it,
                    modifier = Modifier.size(width = 172.dp, height = 40.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
