/*
 * Immutable list row pairing one user's id, nickname and avatar with the last message and its
 * date.
 */
package org.cyvolor.shikiapp.models.ui.list

data class Dialog(
    val id: String,
    val userId: Long,
    val userNickname: String,
    val userAvatar: String,
    val lastMessage: String,
    val lastDate: String
)
