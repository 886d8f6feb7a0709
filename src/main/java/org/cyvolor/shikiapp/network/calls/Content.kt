/*
 * Calls for people, characters, paged comments, and adding or removing a favourite. Favourites
 * share one path, "favorites/{Type}/{id}", where the type segment is the LinkedType name with only
 * its first letter in upper case. Adding can append one more kind segment.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import org.cyvolor.shikiapp.models.data.Character
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.Person
import org.cyvolor.shikiapp.utils.enums.LinkedType

/**
 * People, characters, comments and favourites.
 */
class Content(
    private val client: HttpClient
) {
    suspend fun getPerson(id: Long): Person = client.get("people/$id").body()

    /**
     * The character id is a String here, while getPerson takes a Long.
     */
    suspend fun getCharacter(id: String): Character = client.get("characters/$id").body()

    suspend fun getComments(
        commentableId: Long,
        commentableType: String,
        page: Int,
        limit: Int
    ): List<Comment> = client.get("comments") {
        parameter("commentable_id", commentableId)
        // ContentDetailViewModel passes "Topic" or "User" here.
        parameter("commentable_type", commentableType)
        parameter("page", page)
        parameter("limit", limit)
    }.body()

    /** kind is only used for people: common, seyu, mangaka, producer or person. */
    suspend fun addFavourite(linkedType: LinkedType, linkedId: String, kind: String? = null) {
        val path = "favorites/${linkedType.segment}/$linkedId"
        // A null or empty kind adds no segment. ANIME with id "5" posts to favorites/Anime/5,
        // while PERSON with kind "seyu" posts to favorites/Person/5/seyu.
        client.post(if (kind.isNullOrEmpty()) path else "$path/$kind")
    }

    suspend fun removeFavourite(linkedType: LinkedType, linkedId: String) {
        // Removal takes no kind, so the delete path is the same whatever group it was added to.
        client.delete("favorites/${linkedType.segment}/$linkedId")
    }

    // Anime, Manga, Ranobe, Person, Character
    private val LinkedType.segment get() = name.lowercase().replaceFirstChar { it.uppercase() }
}
