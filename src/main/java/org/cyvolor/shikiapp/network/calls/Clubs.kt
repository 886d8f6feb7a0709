/*
 * Wraps the server's club endpoints: a searchable club list, one club, its paged sections, and
 * joining and leaving. Every section getter goes through getPage, which requests
 * "clubs/{id}/{section}" with page and limit and decodes the body into the caller's element type.
 * Because getPage is inline with a reified type, that element type is fixed at each call site.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import org.cyvolor.shikiapp.models.data.AnimeBasic
import org.cyvolor.shikiapp.models.data.BasicInfo
import org.cyvolor.shikiapp.models.data.Club
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.ClubImages
import org.cyvolor.shikiapp.models.data.MangaBasic
import org.cyvolor.shikiapp.models.data.UserBasic

class Clubs(
    private val client: HttpClient
) {
    suspend fun getClubList(page: Int, limit: Int, search: String?): List<ClubBasic> =
        client.get("clubs") {
            parameter("page", page)
            parameter("limit", limit)
            // An empty search becomes null, and Ktor leaves a null parameter off the URL, so ""
            // and null both send no search filter.
            parameter("search", search?.ifEmpty { null })
        }.body()

    suspend fun getClub(id: Long): Club = client.get("clubs/$id").body()

    suspend fun getMembers(id: Long, page: Int, limit: Int): List<UserBasic> =
        getPage(id, "members", page, limit)

    suspend fun getAnimes(id: Long, page: Int, limit: Int): List<AnimeBasic> =
        getPage(id, "animes", page, limit)

    suspend fun getMangas(id: Long, page: Int, limit: Int): List<MangaBasic> =
        getPage(id, "mangas", page, limit)

    /**
     * Ranobe are decoded into the same MangaBasic model as mangas.
     */
    suspend fun getRanobe(id: Long, page: Int, limit: Int): List<MangaBasic> =
        getPage(id, "ranobe", page, limit)

    suspend fun getCharacters(id: Long, page: Int, limit: Int): List<BasicInfo> =
        getPage(id, "characters", page, limit)

    suspend fun getImages(id: Long, page: Int, limit: Int): List<ClubImages> =
        getPage(id, "images", page, limit)

    suspend fun getClubs(id: Long, page: Int, limit: Int): List<ClubBasic> =
        getPage(id, "clubs", page, limit)

    suspend fun join(id: Long) {
        // The response is not read; the call returns nothing.
        client.post("clubs/$id/join")
    }

    suspend fun leave(id: Long) {
        client.post("clubs/$id/leave")
    }

    /**
     * reified keeps T at run time, so body() can choose the right deserializer for the list's
     * elements; reified requires inline.
     */
    private suspend inline fun <reified T> getPage(id: Long, section: String, page: Int, limit: Int): List<T> =
        client.get("clubs/$id/$section") {
            parameter("page", page)
            parameter("limit", limit)
        }.body()
}
