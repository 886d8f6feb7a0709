/*
 * Fetches an anime, its similar titles and its external links by id through a shared Ktor client,
 * deserializing each response body into model types; the relative paths depend on the client's
 * base URL.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

import org.cyvolor.shikiapp.models.data.AnimeBasic
import org.cyvolor.shikiapp.models.data.ExternalLink

class Anime(
    private val client: HttpClient
){
    /**
     * The model type is written fully qualified because this class's own name, Anime, would
     * otherwise shadow it.
     */
    suspend fun getAnime(id:String):org.cyvolor.shikiapp.models.data.Anime{
        return client.get("animes/$id").body()
    }
    suspend fun getSimilar(id: String):List<AnimeBasic>{
        return client.get("animes/$id/similar").body()
    }
    suspend fun getLinks(id: String):List<ExternalLink>{
        return client.get("animes/$id/external_links").body()
    }
}
