/*
 * Character detail decoded from the API; two fields map explicit JSON keys, and missing lists,
 * flags and texts fall back to empty or false.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Character(
    val id: Long,
    val russian: String? = null,
    val japanese: String? = null,
    @SerialName("altname") val altName: String? = null,
    @SerialName("description_html") val descriptionHTML: String = "",
    val favoured: Boolean = false,
    val topicId: Long? = null,
    val seyu: List<BasicInfo> = emptyList(),
    val animes: List<AnimeBasic> = emptyList(),
    val mangas: List<MangaBasic> = emptyList()
)
