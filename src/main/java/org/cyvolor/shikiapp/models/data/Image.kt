package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Image urls of an entry; the API gives them relative to the site when it has no CDN.
 */
@Serializable
data class Image(
    val original: String = "",
    val preview: String? = null,
    val x96: String? = null,
    val x48: String? = null
)
