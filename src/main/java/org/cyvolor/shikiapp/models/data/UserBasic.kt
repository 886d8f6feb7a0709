/*
 * Short user entry for comments, messages and members; UserImage holds one x160 url.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class UserBasic(
    val id: Long,
    val nickname: String,
    val avatar: String = ""
)

@Serializable
data class UserImage(
    val x160: String? = null
)
