/*
 * Calls for the signed-in user's dialogs: listing them, reading or deleting one, and sending a
 * private message. sendMessage wraps its fields in a nested request object, so the JSON body
 * carries them under one message key.
 */
package org.cyvolor.shikiapp.network.calls

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import org.cyvolor.shikiapp.models.data.Dialog
import org.cyvolor.shikiapp.models.data.Message

class Messages(
    private val client: HttpClient
) {
    /** Dialogs of the signed-in user. */
    suspend fun getDialogs(): List<Dialog> = client.get("dialogs").body()

    /** Messages of one dialog; dialogId is the other user's id or nickname. */
    suspend fun getMessages(dialogId: String): List<Message> = client.get("dialogs/$dialogId").body()

    /**
     * kind is always "Private"; the call returns the stored message as the server sends it back.
     */
    suspend fun sendMessage(fromId: Long, toId: Long, body: String): Message =
        client.post("messages") {
            contentType(ContentType.Application.Json)
            setBody(MessageRequest(MessageRequest.Body(body, fromId, toId, "Private")))
        }.body()

    /**
     * Takes the same id or nickname that getMessages accepts; UserMessagesViewModel passes a
     * nickname.
     */
    suspend fun deleteDialog(dialogId: String) {
        client.delete("dialogs/$dialogId")
    }

    /**
     * Private and only used by sendMessage, to shape the JSON body.
     */
    @Serializable
    private class MessageRequest(val message: Body) {
        @Serializable
        class Body(val body: String, val fromId: Long, val toId: Long, val kind: String)
    }
}
