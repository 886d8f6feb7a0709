package org.cyvolor.shikiapp.models.ui.mappers

import org.cyvolor.shikiapp.generated.UserRatesQuery
import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.getFull
import org.cyvolor.shikiapp.utils.getWatchStatus

/**
 * A list entry of an anime rate or, without an anime, a manga rate.
 */
fun UserRatesQuery.Data.UserRate.mapper(): UserRate = UserRate(
    targetId = anime?.id ?: manga?.id.orEmpty(),
    id = id.toLong(),
    status = status.rawValue,
    statusRu = status.rawValue.getWatchStatus(if (anime != null) LinkedType.ANIME else LinkedType.MANGA),
    score = score,
    episodes = episodes,
    totalEpisodes = getFull(anime?.episodes ?: 0),
    chapters = chapters,
    totalChapters = getFull(manga?.chapters ?: 0),
    rewatches = rewatches,
    targetName = anime?.let { it.russian ?: it.name } ?: manga?.let { it.russian ?: it.name }.orEmpty(),
    targetImageUrl = (anime?.poster?.originalUrl ?: manga?.poster?.originalUrl).orEmpty()
)
