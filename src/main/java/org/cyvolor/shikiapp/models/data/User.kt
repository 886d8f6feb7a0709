package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Long,
    val nickname: String,
    val avatar: String = "",
    val image: UserImage? = null,
    val name: String? = null,
    val sex: String? = null,
    val website: String? = null,
    val fullYears: Int? = null,
    val lastOnline: String? = null,
    val lastOnlineAt: String? = null,
    val about: String? = null,
    val aboutHtml: String? = null,
    val commonInfo: List<String> = emptyList(),
    val inFriends: Boolean? = null,
    val isIgnored: Boolean? = null,
    val stats: UserStats? = null
)

@Serializable
data class UserStats(
    val statuses: Statuses? = null,
    val scores: Scores? = null
) {
    @Serializable
    data class Statuses(
        val anime: List<StatusStat> = emptyList(),
        val manga: List<StatusStat> = emptyList()
    )

    @Serializable
    data class Scores(
        val anime: List<NameValue> = emptyList(),
        val manga: List<NameValue> = emptyList()
    )
}

@Serializable
data class StatusStat(
    val id: Long? = null,
    val groupedId: String? = null,
    val name: String,
    val size: Int = 0,
    val type: String? = null
)

@Serializable
data class NameValue(
    val name: String,
    val value: Int = 0
)
