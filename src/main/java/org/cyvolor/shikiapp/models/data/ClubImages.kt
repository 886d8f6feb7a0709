/*
 * One club image with its original and main size urls.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubImages(
    val id: Long,
    val originalUrl: String,
    val mainUrl: String
)
