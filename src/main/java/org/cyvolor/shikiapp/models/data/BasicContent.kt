package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * List entry of an anime or manga as the REST API returns it.
 */
@Serializable
open class BasicContent(
    val id: Long = 0,
    val name: String = "",
    val russian: String? = null,
    val image: Image = Image(),
    val kind: String? = null,
    val score: Double? = null,
    val airedOn: String? = null,
    val releasedOn: String? = null
)
