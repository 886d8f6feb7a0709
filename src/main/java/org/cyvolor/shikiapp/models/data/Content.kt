package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Detail fields shared by the REST anime and manga; the screens take everything else from GraphQL.
 */
@Serializable
open class Content(
    val id: Long = 0,
    val name: String = "",
    val russian: String? = null,
    val topicId: Long? = null,
    val favoured: Boolean = false
)
