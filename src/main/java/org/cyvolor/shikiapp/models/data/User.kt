/*
 * A user's profile. Most fields may be absent; stats.statuses lists, separately for anime and
 * manga, each status name with a size, which defaults to zero.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Long,
    val nickname: String,
    val avatar: String = "",
    val image: UserImage? = null,
    val lastOnline: String? = null,
    val aboutHtml: String? = null,
    val inFriends: Boolean? = null,
    val stats: UserStats? = null
)

@Serializable
data class UserStats(
    val statuses: Statuses? = null
) {
    @Serializable
    data class Statuses(
        val anime: List<StatusStat> = emptyList(),
        val manga: List<StatusStat> = emptyList()
    )
}

@Serializable
data class StatusStat(
    val name: String,
    val size: Int = 0
)
