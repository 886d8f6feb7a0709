package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Image urls of an entry; the API gives them relative to the site when it has no CDN.
 */
@Serializable
data class Image(
    val original: String = ""
)
