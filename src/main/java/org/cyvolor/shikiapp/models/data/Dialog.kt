package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * One conversation of the signed-in user with its latest message.
 */
@Serializable
data class Dialog(
    val targetUser: UserBasic,
    val message: Message
)

@Serializable
data class Message(
    val id: Long,
    val kind: String? = null,
    val read: Boolean? = null,
    val body: String? = null,
    val htmlBody: String? = null,
    val createdAt: String = "",
    val from: UserBasic? = null,
    val to: UserBasic? = null
)
