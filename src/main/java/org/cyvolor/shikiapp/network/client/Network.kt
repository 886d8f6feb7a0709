/*
 * Builds one shared Ktor client over OkHttp and gives it to all ten API call groups, so every
 * group uses the same JSON settings, base address and sign-in header. The call groups are created
 * on first access to Network, after the client they use.
 */
package org.cyvolor.shikiapp.network.client

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import org.cyvolor.shikiapp.network.calls.Anime
import org.cyvolor.shikiapp.network.calls.Auth
import org.cyvolor.shikiapp.network.calls.Clubs
import org.cyvolor.shikiapp.network.calls.Content
import org.cyvolor.shikiapp.network.calls.Manga
import org.cyvolor.shikiapp.network.calls.Messages
import org.cyvolor.shikiapp.network.calls.News
import org.cyvolor.shikiapp.network.calls.Rates
import org.cyvolor.shikiapp.network.calls.Topics
import org.cyvolor.shikiapp.network.calls.User
import org.cyvolor.shikiapp.utils.Preferences

/**
 * REST access to the API. Relative paths resolve against [baseUrl] + "api/", read per request.
 */
object Network {
    /** Server address, ending with "/"; the JVM property "api.url" overrides the default. */
    var baseUrl: String = System.getProperty("api.url") ?: "https://shikimori.one/"

    const val CLIENT_ID = "YOUR_CLIENT_ID"
    const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    const val REDIRECT_URI = "app://login"

    /**
     * Property names map from the API's snake_case keys. Unknown keys are skipped. Null properties
     * are left out when encoding. A null or unknown enum value for a property with a default
     * decodes to that default.
     */
    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        namingStrategy = JsonNamingStrategy.SnakeCase
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    val client = HttpClient(OkHttp) {
        // With this set, any non-2xx status throws instead of returning a response. CommonPaging
        // turns that exception into LoadResult.Error.
        expectSuccess = true
        install(ContentNegotiation) { json(json) }
        defaultRequest {
            url(baseUrl + "api/")
            // With no stored token the request goes out without an Authorization header.
            Preferences.token?.let { bearerAuth(it) }
        }
    }

    val anime = Anime(client)
    val manga = Manga(client)
    val topics = Topics(client)
    val news = News(client)
    val content = Content(client)
    val user = User(client)
    val clubs = Clubs(client)
    val rates = Rates(client)
    val messages = Messages(client)
    val auth = Auth(client)
}
