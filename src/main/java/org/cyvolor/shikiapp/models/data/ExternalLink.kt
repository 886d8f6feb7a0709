package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLink(
    val id: String? = null,
    val kind: String,
    val url: String
)
