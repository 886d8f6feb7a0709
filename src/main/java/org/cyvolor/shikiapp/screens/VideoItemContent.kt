/*
 * Renders one row of a plain lazy video list as a clickable 172x130dp preview image with small
 * rounded corners and no title. The video is taken by index from the captured list, and a tap
 * sends its url to the UriHandler through VideoOpenUriAction.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import org.cyvolor.shikiapp.generated.AnimeQuery

class VideoItemContent(
    private val items: List<AnimeQuery.Data.Anime.Video>,
    private val uriHandler: UriHandler
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val video = items[index]
        // Prefixing "https:" turns a scheme-relative imageUrl such as "//host/a.jpg" into a full
        // URL.
        AsyncImage(
            model = "https:" + video.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(width = 172.dp, height = 130.dp)
                .clip(shape = MaterialTheme.shapes.small)
                .clickable(onClick = VideoOpenUriAction(uriHandler, video))
        )
    }

}
