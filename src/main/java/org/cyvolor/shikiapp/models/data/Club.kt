package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * userRole is null when the signed-in user is not a member ("member" or "admin" otherwise).
 */
@Serializable
data class Club(
    val id: Long,
    val name: String,
    val logo: ClubLogo = ClubLogo(),
    val isCensored: Boolean = false,
    val joinPolicy: String = "",
    val commentPolicy: String = "",
    val descriptionHtml: String = "",
    val topicId: Long? = null,
    val userRole: String? = null
)
