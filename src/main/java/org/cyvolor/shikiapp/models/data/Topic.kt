package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Entry of the anime updates feed (topics/updates).
 */
@Serializable
data class Topic(
    val id: Long,
    val linked: AnimeBasic
)
