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

/**
 * from is nullable, unlike Dialog.targetUser, and body may be missing.
 */
@Serializable
data class Message(
    val id: Long,
    val body: String? = null,
    val createdAt: String = "",
    val from: UserBasic? = null
)
