package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Short entry of a character or person.
 */
@Serializable
data class BasicInfo(
    val id: Long,
    val name: String,
    val russian: String? = null,
    val image: Image = Image()
)
