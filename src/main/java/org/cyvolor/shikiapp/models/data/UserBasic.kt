package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class UserBasic(
    val id: Long,
    val nickname: String,
    val avatar: String = "",
    val image: UserImage? = null,
    val lastOnlineAt: String? = null
)

@Serializable
data class UserImage(
    val x160: String? = null,
    val x148: String? = null,
    val x80: String? = null,
    val x64: String? = null,
    val x48: String? = null
)
