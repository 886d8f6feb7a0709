/*
 * Calls on the v2 user_rates endpoints to read, create, update, increment and delete one rate.
 * Create and update send the body as JSON wrapped in RateRequest, so the fields sit under one
 * userRate key.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import org.cyvolor.shikiapp.models.data.UserRate
import org.cyvolor.shikiapp.models.data.UserRateBody

class Rates(
    private val client: HttpClient
) {
    suspend fun getRate(id: Long): UserRate = client.get("v2/user_rates/$id").body()

    suspend fun createRate(rate: UserRateBody): UserRate =
        client.post("v2/user_rates") {
            contentType(ContentType.Application.Json)
            setBody(RateRequest(rate))
        }.body()

    suspend fun updateRate(id: Long, rate: UserRateBody): UserRate =
        client.patch("v2/user_rates/$id") {
            contentType(ContentType.Application.Json)
            setBody(RateRequest(rate))
        }.body()

    /**
     * Sends no body; returns the rate as it stands after the server's change.
     */
    suspend fun increment(id: Long): UserRate = client.post("v2/user_rates/$id/increment").body()

    suspend fun deleteRate(id: Long) {
        client.delete("v2/user_rates/$id")
    }

    /**
     * Private wrapper used only by createRate and updateRate.
     */
    @Serializable
    private class RateRequest(val userRate: UserRateBody)
}
