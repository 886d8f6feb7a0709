/*
 * Fetches one page of update topics from topics/updates, with page and limit sent as query
 * parameters.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import org.cyvolor.shikiapp.models.data.Topic

class Topics(
    private val client: HttpClient
) {
    /** Anime updates feed (new episodes and releases). */
    suspend fun getUpdates(page: Int, limit: Int): List<Topic> =
        client.get("topics/updates") {
            parameter("page", page)
            parameter("limit", limit)
        }.body()
}
