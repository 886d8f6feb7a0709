/*
 * A link of an entry: its kind and url, both required.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLink(
    val kind: String,
    val url: String
)
