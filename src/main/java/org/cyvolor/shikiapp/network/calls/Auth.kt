package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters
import org.cyvolor.shikiapp.models.data.Token
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.utils.Preferences

/**
 * OAuth code flow; the token endpoint lives at the server root, not under "api/".
 */
class Auth(
    private val client: HttpClient
) {
    /**
     * This is a form-encoded authorization_code exchange. redirect_uri has to equal the one the
     * code was issued for.
     */
    suspend fun getToken(code: String): Token =
        client.submitForm(
            url = Network.baseUrl + "oauth/token",
            formParameters = parameters {
                append("grant_type", "authorization_code")
                append("client_id", Network.CLIENT_ID)
                append("client_secret", Network.CLIENT_SECRET)
                append("code", code)
                append("redirect_uri", Network.REDIRECT_URI)
            }
        ).body()

    /** Exchanges the code and stores the token and the signed-in user's id. */
    suspend fun login(code: String) {
        // The token is stored before whoami. If whoami throws, the new token stays and userId
        // keeps its old value.
        Preferences.token = getToken(code).accessToken
        Preferences.userId = Network.user.whoami().id
    }
}
