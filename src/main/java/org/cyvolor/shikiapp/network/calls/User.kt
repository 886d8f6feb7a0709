/*
 * Calls on user endpoints: a profile, its paged friends and history, its clubs and favourites, and
 * adding or removing a friend. whoami returns the account whose token signs the request. The paged
 * calls send page and limit as query parameters; the others take only the id in the path.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.Favourites
import org.cyvolor.shikiapp.models.data.History
import org.cyvolor.shikiapp.models.data.UserBasic

class User(
    private val client: HttpClient
) {
    /**
     * Fully qualified because this class is also named User.
     */
    suspend fun getUser(id: Long): org.cyvolor.shikiapp.models.data.User =
        client.get("users/$id").body()

    suspend fun getFriends(id: Long, page: Int, limit: Int): List<UserBasic> =
        client.get("users/$id/friends") {
            parameter("page", page)
            parameter("limit", limit)
        }.body()

    suspend fun getHistory(id: Long, page: Int, limit: Int): List<History> =
        client.get("users/$id/history") {
            parameter("page", page)
            parameter("limit", limit)
        }.body()

    suspend fun getClubs(id: Long): List<ClubBasic> = client.get("users/$id/clubs").body()

    suspend fun getFavourites(id: Long): Favourites = client.get("users/$id/favourites").body()

    /**
     * The other user's id goes in the path: POST adds the friend and DELETE removes them.
     */
    suspend fun addFriend(id: Long) {
        client.post("friends/$id")
    }

    suspend fun removeFriend(id: Long) {
        client.delete("friends/$id")
    }

    /** The signed-in user. */
    suspend fun whoami(): UserBasic = client.get("users/whoami").body()
}
