/*
 * Short club entry; a missing logo becomes a ClubLogo with an empty original.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubBasic(
    val id: Long,
    val name: String,
    val logo: ClubLogo = ClubLogo()
)

@Serializable
data class ClubLogo(
    val original: String = "",
    val main: String? = null
)
