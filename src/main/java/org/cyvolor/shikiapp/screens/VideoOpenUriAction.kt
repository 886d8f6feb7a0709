/*
 * Click callback that opens the captured video's url through the captured UriHandler each time it
 * runs.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.ui.platform.UriHandler

import org.cyvolor.shikiapp.generated.AnimeQuery

class VideoOpenUriAction(
    private val handler: UriHandler,
    private val video: AnimeQuery.Data.Anime.Video
): () -> Unit {
    override fun invoke() {
        handler.openUri(video.url)
    }
}
