/*
 * Fetches one manga, its similar titles and its external links by id, each as a GET on a mangas
 * path.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import org.cyvolor.shikiapp.models.data.ExternalLink
import org.cyvolor.shikiapp.models.data.MangaBasic

class Manga(
    private val client: HttpClient
) {
    /**
     * Fully qualified because this class is also named Manga.
     */
    suspend fun getManga(id: String): org.cyvolor.shikiapp.models.data.Manga =
        client.get("mangas/$id").body()

    suspend fun getSimilar(id: String): List<MangaBasic> = client.get("mangas/$id/similar").body()

    suspend fun getLinks(id: String): List<ExternalLink> =
        client.get("mangas/$id/external_links").body()
}
