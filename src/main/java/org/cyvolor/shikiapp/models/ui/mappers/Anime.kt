/*
 * Maps anime query results and REST-style data objects into UI models for the anime screens. The
 * detail mapper combines the anime query with similar titles, external links, watch/score
 * statistics, a comments paging flow and a favourite flag into one Anime. The other mappers turn
 * list, airing, topic and basic items into Content or ShortContent cards. The paging variants map
 * each item lazily as pages arrive. Kind, status and rating strings are resolved the same way
 * throughout: a case-insensitive match against enum entry names, falling back to the first entry
 * when nothing matches or the value is null.
 */
package org.cyvolor.shikiapp.models.ui.mappers

import android.net.Uri
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.generated.AnimeAiringQuery
import org.cyvolor.shikiapp.generated.AnimeListQuery
import org.cyvolor.shikiapp.generated.AnimeQuery
import org.cyvolor.shikiapp.generated.AnimeStatsQuery
import org.cyvolor.shikiapp.models.data.AnimeBasic
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.ExternalLink
import org.cyvolor.shikiapp.models.data.Topic
import org.cyvolor.shikiapp.models.ui.Anime
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.models.ui.PersonMain
import org.cyvolor.shikiapp.models.ui.Related
import org.cyvolor.shikiapp.models.ui.Similar
import org.cyvolor.shikiapp.models.ui.Statistics
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.list.ShortContent
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.EXTERNAL_LINK_KINDS
import org.cyvolor.shikiapp.utils.ROLES_RUSSIAN
import org.cyvolor.shikiapp.utils.ResourceText
import org.cyvolor.shikiapp.utils.convertScore
import org.cyvolor.shikiapp.utils.getFull
import org.cyvolor.shikiapp.utils.getSeason
import org.cyvolor.shikiapp.utils.getWatchStatus
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.Rating
import org.cyvolor.shikiapp.utils.enums.Status

/**
 * Builds the full detail model; the caller must load the similar titles, links, stats, comments
 * flow and favourite state beforehand, since this function only reshapes what it is given.
 */
fun AnimeQuery.Data.Anime.mapper(
    similar: List<AnimeBasic>,
    links: List<ExternalLink>,
    stats: AnimeStatsQuery.Data.Anime,
    comments: Flow<PagingData<Comment>>,
    favoured: Boolean
): Anime = this.let {
    val id = it.id.toString()
    // Only a null russian triggers the fallback here, so an empty russian still produces " /
    // name"; the list mappers below also treat empty as missing.
    val name = if (it.russian == null) it.name else it.russian + " / " + it.name
    // A missing poster becomes an empty string rather than null.
    val image = it.poster?.originalUrl ?: ""
    val description = fromHtml(it.descriptionHtml)
    val status = it.status?.rawValue
    // The nullable String equals extension returns false for a null status against a non-null enum
    // name, so a null or unknown status falls back to the first Status entry.
    val finalStatus = Status.entries.firstOrNull { status.equals(it.name, ignoreCase = true) }
        ?: Status.entries.first()
    // Some statuses have no anime-specific title, so a null animeTitle falls back to the generic
    // unknown string resource.
    val statusString = finalStatus.animeTitle ?: R.string.text_unknown
    val kind = it.kind?.rawValue
    val finalKind = Kind.entries.firstOrNull { kind.equals(it.name, ignoreCase = true) }
        ?: Kind.entries.first()
    val kindString = finalKind.title
    // Example: an ONGOING title with 5 aired of 12 gives "5 / " plus getFull(12); a RELEASED one
    // with 12 gives "12 / 12"; any other status shows aired over total as raw values.
    val episodes =
        if (it.status?.rawValue?.uppercase() == "ONGOING") it.episodesAired.toString() + " / " + getFull(
            it.episodes
        )
        else if (it.status?.rawValue?.uppercase() == "RELEASED") it.episodes.toString() + " / " + it.episodes
        else it.episodesAired.toString() + " / " + it.episodes
    // Only the first studio is shown; an empty studio list gives the fixed fallback text.
    val studio = it.studios.map { studio -> studio.name }.firstOrNull() ?: "Неизвестно"
    val score = convertScore(it.score)
    val rating = it.rating?.rawValue
    val finalRating = Rating.entries.firstOrNull { rating.equals(it.name, ignoreCase = true) }
        ?: Rating.entries.first()
    val ratingString = finalRating.title
    // A null related list yields an empty list; each entry may point to an anime or a manga, so
    // the anime fields are tried before the manga ones.
    val related = it.related?.map { related ->
        val idAnime = related.anime?.id?.toString()
        val idManga = related.manga?.id?.toString()
        // Fallback order is anime russian, anime name, manga russian, manga name, then an empty
        // string.
        val nameRelated =
            related.anime?.russian ?: related.anime?.name ?: related.manga?.russian
            ?: related.manga?.name ?: ""
        val imageRelated = related.anime?.poster?.originalUrl ?: related.manga?.poster?.originalUrl
        ?: ""
        Related(
            relatedIdAnime = idAnime,
            relatedIdManga = idManga,
            title = nameRelated,
            poster = imageRelated,
            relationText = related.relationText
        )
    } ?: emptyList()
    // Keeps only roles whose rolesRu list contains the exact element "Main"; these characters also
    // appear again in the full characters list below.
    val mainCharacters = it.characterRoles?.filter { role -> role.rolesRu.contains("Main") }
        ?.map { role ->
            val characterName = role.character.russian ?: role.character.name
            val characterImage = role.character.poster?.originalUrl ?: ""
            CharacterMain(
                id = role.character.id.toString(),
                name = characterName,
                poster = characterImage
            )
        } ?: emptyList()
    // Includes every character role, main or not.
    val characters = it.characterRoles?.map { role ->
        val characterName = role.character.russian ?: role.character.name
        val characterImage = role.character.poster?.originalUrl ?: ""
        CharacterMain(
            id = role.character.id.toString(),
            name = characterName,
            poster = characterImage
        )
    } ?: emptyList()


    // Person ids are kept as Long, while character ids above are kept as String.
    val staff = it.personRoles?.map { role ->
        val personName = role.person.russian ?: role.person.name
        val personImage = role.person.poster?.originalUrl ?: ""
        PersonMain(
            id = role.person.id.toLong(),
            name = personName,
            poster = personImage
        )
    } ?: emptyList()
    // A person counts as main staff when any of their roles is listed in ROLES_RUSSIAN.
    val mainStaff = it.personRoles?.filter { role -> role.rolesRu.any { it in ROLES_RUSSIAN } }
        ?.map { role ->
            val personName = role.person.russian ?: role.person.name
            val personImage = role.person.poster?.originalUrl ?: ""
            PersonMain(
                id = role.person.id.toLong(),
                name = personName,
                poster = personImage
            )
        } ?: emptyList()
    val similarTitles = similar.map { similar ->
        Similar(
            id = similar.id.toString(),
            title = similar.russian ?: similar.name,
            poster = similar.image.original
        )
    }
    // Links whose kind has no entry in EXTERNAL_LINK_KINDS are dropped, so the display-name lookup
    // below normally succeeds.
    val externalLinks = links.filter{ it.kind in EXTERNAL_LINK_KINDS.keys}.map { linkEl ->
        val link = Uri.parse(linkEl.url)
        val name = EXTERNAL_LINK_KINDS[linkEl.kind] ?: ""
        org.cyvolor.shikiapp.models.ui.ExternalLink(link, name, linkEl.kind)
    }
    val screenshots = it.screenshots.map { it.originalUrl }
    // Null when the stats query returned no score data. Example: counts 3 and 7 give a total of 10
    // and a map of score label to count text.
    val scoreStat = stats.scoresStats?.let { scoreList ->
        val scoreCount = scoreList.map { it.count }.sum()
        // associate keeps the last value if two entries share the same key.
        val scoreStats = scoreList.associate { score ->
            ResourceText.StaticString(score.score.toString()) to score.count.toString()
        }
        Statistics(scoreCount,scoreStats)
    }
    // Same shape as the score statistics, but keys are string resources for the anime watch status
    // of each entry.
    val statusStat = stats.statusesStats?.let { statusList ->
        val statusCount = statusList.map { it.count }.sum()
        val statusStats = statusList.associate { status ->
            ResourceText.StringResource(status.status.rawValue.getWatchStatus(LinkedType.ANIME)) to status.count.toString()
        }
        Statistics(statusCount, statusStats)
    }
    // Shadows the stats parameter; either half of the pair may be null.
    val stats = scoreStat to statusStat

    Anime(
        id = id,
        name = name,
        imageUrl = image,
        description = description,
        status = statusString,
        kind = kindString,
        episodes = episodes,
        studio = studio,
        score = score,
        rating = ratingString,
        isFavoured = favoured,
        genres = genres,
        related = related,
        similar = similarTitles,
        charactersMain = mainCharacters,
        characters = characters,
        staffsMain = mainStaff,
        staffs = staff,
        links = externalLinks,
        comments = comments,
        screenshots = screenshots,
        videos = videos,
        stats = stats,
        userRate = userRate
    )
}

/**
 * Maps one catalogue list item to a card; a missing score stays null instead of being converted.
 */
fun AnimeListQuery.Data.Anime.mapper(): Content = this.let {
    val id = it.id.toString()
    // Falls back to the original name when russian is null or empty.
    val name = it.russian.takeIf { !it.isNullOrEmpty() } ?: it.name

    val kind = it.kind?.rawValue
    val kindRu = Kind.entries
        .firstOrNull { kind.equals(it.name, ignoreCase = true) }
        ?: Kind.entries.first()
    val kindString = kindRu.title
    // The season label depends on kind as well as season; how they combine is decided by
    // getSeason.
    val year = getSeason(it.season, kind = it.kind?.rawValue)
    // List cards use the main-size poster URL, while the detail screen uses the original URL.
    val image = it.poster?.mainUrl ?: ""
    val score = it.score?.let { score -> convertScore(score) }
    Content(
        id = id,
        title = name,
        kind = kindString,
        season = year,
        score = score,
        poster = image
    )
}

/**
 * The poster is passed through as-is, so it may be null here, unlike the other mappers.
 */
fun AnimeAiringQuery.Data.Anime.mapper(): ShortContent = this.let {
    val id = it.id.toString()
    val name = it.russian.takeIf { !it.isNullOrEmpty() } ?: it.name
    ShortContent(
        id = id,
        title = name,
        poster = it.poster?.originalUrl
    )
}

/**
 * Transforms each topic's linked anime as pages load; topics carry no score, so the score is
 * always null.
 */
fun PagingData<Topic>.toAnimeContent(): PagingData<org.cyvolor.shikiapp.models.ui.list.Content> =
    this.map { topic ->
        val id = topic.linked.id.toString()
        val name = topic.linked.russian.takeIf { !it.isNullOrEmpty() } ?: topic.linked.name
        val kind = topic.linked.kind
        val finalKind = Kind.entries.firstOrNull { kind.equals(it.name, ignoreCase = true) }
            ?: Kind.entries.first()
        val kindString = finalKind.title
        // The season is derived from the release date rather than a season string.
        val season = getSeason(topic.linked.releasedOn, topic.linked.kind)
        val poster = topic.linked.image.original
        Content(
            id = id,
            title = name,
            kind = kindString,
            season = season,
            score = null,
            poster = poster
        )
    }

/**
 * Same mapping as the topic variant, but taken directly from AnimeBasic and including the score
 * when present.
 */
fun PagingData<AnimeBasic>.toContent(): PagingData<org.cyvolor.shikiapp.models.ui.list.Content> =
    this.map { anime ->
        val id = anime.id.toString()
        val name = anime.russian.takeIf { !it.isNullOrEmpty() } ?: anime.name
        val kind = anime.kind
        val finalKind = Kind.entries.firstOrNull { kind.equals(it.name, ignoreCase = true) }
            ?: Kind.entries.first()
        val kindString = finalKind.title
        val season = getSeason(anime.releasedOn, anime.kind)
        val poster = anime.image.original
        // A null score stays null; otherwise it goes through the same conversion as the detail
        // screen.
        val score = anime.score?.let { convertScore(it) }
        Content(
            id = id,
            title = name,
            kind = kindString,
            season = season,
            score = score,
            poster = poster
        )
    }
