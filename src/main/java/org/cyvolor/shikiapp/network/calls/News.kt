/*
 * Fetches news: one page of topics limited to the news forum, or a single topic by id.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

class News(
    private val client: HttpClient
) {
    /**
     * Fully qualified because this class is also named News.
     */
    suspend fun getNews(page: Int, limit: Int): List<org.cyvolor.shikiapp.models.data.News> =
        client.get("topics") {
            parameter("forum", "news")
            parameter("page", page)
            parameter("limit", limit)
        }.body()

    suspend fun getNewsById(id: Long): org.cyvolor.shikiapp.models.data.News =
        client.get("topics/$id").body()
}
