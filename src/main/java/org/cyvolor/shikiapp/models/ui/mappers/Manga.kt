/*
 * Converts GraphQL query results and paged manga data into the UI models the screens display. The
 * detail mapper merges one MangaQuery manga with separately supplied similar titles, external
 * links, a comment paging flow and a favourite flag into a single Manga. The list mappers turn
 * each MangaListQuery entry or MangaBasic page item into a Content card. Throughout, the Russian
 * name is preferred over the original one when present, and kind or status strings are matched
 * case-insensitively against enum names, falling back to the first enum entry when nothing
 * matches.
 */
package org.cyvolor.shikiapp.models.ui.mappers

import android.net.Uri
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.generated.MangaListQuery
import org.cyvolor.shikiapp.generated.MangaQuery
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.ExternalLink
import org.cyvolor.shikiapp.models.data.MangaBasic
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.models.ui.Manga
import org.cyvolor.shikiapp.models.ui.PersonMain
import org.cyvolor.shikiapp.models.ui.Related
import org.cyvolor.shikiapp.models.ui.Similar
import org.cyvolor.shikiapp.models.ui.Statistics
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.EXTERNAL_LINK_KINDS
import org.cyvolor.shikiapp.utils.ROLES_RUSSIAN
import org.cyvolor.shikiapp.utils.ResourceText
import org.cyvolor.shikiapp.utils.convertScore
import org.cyvolor.shikiapp.utils.getSeason
import org.cyvolor.shikiapp.utils.getWatchStatus
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.Status

/**
 * Absent related, character and person data become empty lists. A present but empty russian still
 * takes the first branch, giving " / name".
 */
fun MangaQuery.Data.Manga.mapper(
    similar: List<MangaBasic>,
    links: List<ExternalLink>,
    comments: Flow<PagingData<Comment>>,
    favoured: Boolean
) = Manga(
    id = id,
    title = russian?.let { "$it / $name" } ?: name,
    kindEnum = kind,
    kindString = (Kind.entries.find { it.name.equals(kind?.rawValue, ignoreCase = true) } ?: Kind.entries.first()).title,
    kindTitle = (if (kind in listOf(MangaKindEnum.light_novel, MangaKindEnum.novel)) R.string.text_ranobe else R.string.text_manga),
    volumes = volumes.toString(),
    chapters = chapters.toString(),
    showChapters = Status.ONGOING.name.equals(status?.rawValue, ignoreCase = true).not(),
    status = (Status.entries.find { it.name.equals(status?.rawValue, ignoreCase = true) } ?: Status.entries.first()).mangaTitle,
    publisher = publishers.map(MangaQuery.Data.Manga.Publisher::name).firstOrNull() ?: "Неизвестно",
    poster = poster?.originalUrl ?: "",
    score = convertScore(score),
    description = fromHtml(descriptionHtml),
    genres = genres,
    related = related?.map {
        // A relation may point at an anime or a manga. When both are set, the anime wins for title
        // and poster. When neither is set, the title becomes "".
        Related(
            relatedIdAnime = it.anime?.id,
            relatedIdManga = it.manga?.id,
            title = if (it.anime != null) {
                it.anime.russian ?: it.anime.name
            } else {
                it.manga?.russian ?: it.manga?.name ?: ""
            },
            poster = it.anime?.poster?.originalUrl ?: it.manga?.poster?.originalUrl ?: "",
            relationText = it.relationText
        )
    } ?: emptyList(),
    similar = similar.map {
        Similar(
            id = it.id.toString(),
            title = it.russian ?: it.name,
            poster = it.image.original
        )
    },
    links = links.filter { it.kind in EXTERNAL_LINK_KINDS.keys }.map {
        // Only links whose kind is a key of EXTERNAL_LINK_KINDS pass the filter, so the title
        // lookup runs only for kinds the map contains.
        org.cyvolor.shikiapp.models.ui.ExternalLink(
            uri = Uri.parse(it.url),
            title = EXTERNAL_LINK_KINDS[it.kind] ?: "",
            type = it.kind
        )
    },
    characterMain = characterRoles?.filter {
        "Main" in it.rolesRu
    }?.map {
        // Only roles whose rolesRu contains exactly "Main" are kept here. charactersAll below maps
        // every role the same way with no filter.
        CharacterMain(
            id = it.character.id,
            name = it.character.russian ?: it.character.name,
            poster = it.character.poster?.originalUrl ?: ""
        )
    } ?: emptyList(),
    charactersAll = characterRoles?.map {
        CharacterMain(
            id = it.character.id,
            name = it.character.russian ?: it.character.name,
            poster = it.character.poster?.originalUrl ?: ""
        )
    } ?: emptyList(),
    personAll = personRoles?.map {
        // personAll maps every person role, widening the id to Long. personMain below applies the
        // same mapping only to people with at least one role found in ROLES_RUSSIAN.
        PersonMain(
            id = it.person.id.toLong(),
            name = it.person.russian ?: it.person.name,
            poster = it.person.poster?.originalUrl ?: ""
        )
    } ?: emptyList(),
    personMain = personRoles?.filter { it.rolesRu.any { role -> role in ROLES_RUSSIAN } }?.map {
        PersonMain(
            id = it.person.id.toLong(),
            name = it.person.russian ?: it.person.name,
            poster = it.person.poster?.originalUrl ?: ""
        )
    } ?: emptyList(),
    stats = scoresStats?.let {
        // The total is the sum of the per-score counts, so counts 3, 5 and 2 give 10. Each item
        // pairs a score label with its count as a string.
        val count = it.sumOf(MangaQuery.Data.Manga.ScoresStat::count)
        Statistics(
            count = count,
            items = it.associate { item ->
                ResourceText.StaticString(item.score.toString()) to item.count.toString()
            }
        )
    } to statusesStats?.let {
        // Forms the second half of the stats Pair; either half is null when the query returned no
        // such stats. Status labels are resolved as manga watch statuses.
        val count = it.sumOf(MangaQuery.Data.Manga.StatusesStat::count)
        Statistics(
            count = count,
            items = it.associate { item ->
                ResourceText.StringResource(item.status.rawValue.getWatchStatus(type = LinkedType.MANGA)) to item.count.toString()
            }
        )
    },
    comments = comments,
    favoured = favoured,
    userRate = userRate
)

/**
 * Unlike the detail mapper, an empty russian falls back to name here. Score stays null when the
 * entry has none.
 */
fun MangaListQuery.Data.Manga.mapper() = Content(
    id = id,
    title = russian?.ifEmpty { null } ?: name,
    kind = kind?.rawValue.let { raw -> Kind.entries.find { kind -> kind.name.equals(raw, ignoreCase = true) } ?: Kind.entries.first() }.title,
    season = getSeason(airedOn?.date?.toString(), kind?.rawValue),
    poster = poster?.mainUrl ?: "",
    score = score?.let(::convertScore)
)

/**
 * Each page item is mapped lazily as the page is collected. Season is set to an empty static
 * string because MangaBasic supplies no aired date here.
 */
fun PagingData<MangaBasic>.toContent() = map {
    Content(
        id = it.id.toString(),
        title = it.russian?.ifEmpty { null } ?: it.name,
        kind = it.kind.let { kind -> Kind.entries.find { item -> item.name.equals(kind, ignoreCase = true) } ?: Kind.entries.first() }.title,
        season = ResourceText.StaticString(""),
        poster = it.image.original,
        score = it.score?.let(::convertScore)
    )
}
