package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubBasic(
    val id: Long,
    val name: String,
    val logo: ClubLogo = ClubLogo(),
    val isCensored: Boolean = false,
    val joinPolicy: String? = null,
    val commentPolicy: String? = null
)

@Serializable
data class ClubLogo(
    val original: String = "",
    val main: String? = null,
    val x96: String? = null,
    val x48: String? = null
)
