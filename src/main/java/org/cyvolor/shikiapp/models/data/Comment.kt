/*
 * A comment with its author; either text form may be absent.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val id: Long,
    val body: String? = null,
    val htmlBody: String? = null,
    val createdAt: String = "",
    val user: UserBasic
)
