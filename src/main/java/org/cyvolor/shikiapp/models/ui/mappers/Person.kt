package org.cyvolor.shikiapp.models.ui.mappers

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.BasicContent
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.Person
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.convertScore
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.getSeason
import org.cyvolor.shikiapp.models.ui.Person as PersonUI

/**
 * A work of a person as a list entry; like the other mappers, an unknown kind falls back to the
 * first Kind entry.
 */
private fun BasicContent.toContent() = Content(
    id = id.toString(),
    title = russian.orEmpty().ifEmpty { name },
    kind = (Kind.entries.firstOrNull { it.name.equals(kind, true) } ?: Kind.entries.first()).title,
    season = getSeason(airedOn ?: releasedOn, kind),
    score = score?.let(::convertScore),
    poster = image.original
)

/**
 * The favourite groups are "person" for everyone plus "seyu", "mangaka" and "producer" for the
 * roles the person has.
 */
fun mapper(data: Person, comments: Flow<PagingData<Comment>>): PersonUI = PersonUI(
    id = data.id,
    name = data.russian.orEmpty().ifEmpty { data.name },
    japanese = data.japanese,
    poster = data.image.original,
    jobTitle = data.jobTitle,
    website = data.website,
    favourites = buildMap {
        // Every person gets the "person" key; a role key exists only when that role's flag is set,
        // so the map holds one to four entries.
        put("person", data.personFavoured)
        if (data.seyu) put("seyu", data.seyuFavoured)
        if (data.mangaka) put("mangaka", data.mangakaFavoured)
        if (data.producer) put("producer", data.producerFavoured)
    },
    characters = data.roles.flatMap { it.characters }.distinctBy { it.id }.map {
        // Characters met in several roles were kept once by id, the first seen winning; an empty
        // or null Russian name falls back to name.
        CharacterMain(it.id.toString(), it.russian.orEmpty().ifEmpty { it.name }, it.image.original)
    },
    animes = data.works.mapNotNull { it.anime?.toContent() },
    mangas = data.works.mapNotNull { it.manga?.toContent() },
    comments = comments
)
