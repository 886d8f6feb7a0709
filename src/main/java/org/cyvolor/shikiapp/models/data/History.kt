/*
 * One entry of a user's history; its target, the item it refers to, may be missing, as may the
 * target's image.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class History(
    val id: Long,
    val createdAt: String,
    val description: String = "",
    val target: Target? = null
) {
    @Serializable
    data class Target(
        val id: Long,
        val name: String? = null,
        val russian: String? = null,
        val kind: String? = null,
        val image: Image? = null
    )
}
