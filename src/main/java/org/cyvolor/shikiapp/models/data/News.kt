package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * News topic; its poster, images and videos are tags inside htmlFooter and htmlBody.
 */
@Serializable
data class News(
    val id: Long,
    val topicTitle: String = "",
    val body: String? = null,
    val htmlBody: String? = null,
    val htmlFooter: String? = null,
    val createdAt: String = "",
    val commentsCount: Int = 0,
    val user: UserBasic
)
