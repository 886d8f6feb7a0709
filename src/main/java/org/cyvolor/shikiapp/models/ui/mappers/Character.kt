/*
 * Converts character data into UI models. The detail mapper combines the character with a
 * separately fetched poster and a comment paging flow, and turns each related anime, manga and
 * seyu entry into list Content. The list-query mapper and the PagingData extension produce the
 * same Content shape for list screens. Every Content built here uses the Russian name, or the
 * original name when the Russian one is null or empty.
 */
package org.cyvolor.shikiapp.models.ui.mappers

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.generated.CharacterListQuery.Data.Character as CharacterList
import org.cyvolor.shikiapp.generated.CharacterQuery.Data.Character as DataCharacter
import org.cyvolor.shikiapp.models.data.BasicInfo
import org.cyvolor.shikiapp.models.data.Character
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.ui.Character as CharacterUI
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.ResourceText
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.convertScore
import org.cyvolor.shikiapp.utils.getSeason

/**
 * The poster comes from the image argument, not the receiver, and a missing poster becomes an
 * empty string; the comments flow is passed through unchanged.
 */
fun Character.mapper(
    image: DataCharacter,
    comments: Flow<PagingData<Comment>>
): CharacterUI {
    return CharacterUI(
        id.toString(),
        russian,
        japanese,
        altName,
        fromHtml(descriptionHTML),
        image.poster?.originalUrl ?: "",
        favoured,
        animes.map {
            // The title falls back to the original name when the Russian one is null or empty.
            Content(
                id = it.id.toString(),
                title = it.russian.orEmpty().ifEmpty { it.name },
                // Unknown kinds fall back to the first Kind entry
                kind = (Kind.values().firstOrNull { kind -> kind.name.equals(it.kind, true) }
                    ?: Kind.values().first()).title,
                season = getSeason(it.releasedOn, it.kind),
                score = it.score?.let(::convertScore),
                poster = it.image.original
            )
        },
        mangas.map {
            // Same mapping as the anime list, so the kind fallback and season rules apply to manga
            // entries as well.
            Content(
                id = it.id.toString(),
                title = it.russian.orEmpty().ifEmpty { it.name },
                kind = (Kind.values().firstOrNull { kind -> kind.name.equals(it.kind, true) }
                    ?: Kind.values().first()).title,
                season = getSeason(it.releasedOn, it.kind),
                score = it.score?.let(::convertScore),
                poster = it.image.original
            )
        },
        seyu.map {
            // Seyu entries carry only id, name and image; kind and season are blank resources and
            // score is null, so they carry no title metadata.
            Content(
                id = it.id.toString(),
                title = it.russian.orEmpty().ifEmpty { it.name },
                kind = R.string.blank,
                season = ResourceText.StringResource(R.string.blank),
                score = null,
                poster = it.image.original
            )
        },
        comments
    )
}
/**
 * Unlike the other mappers, the id is passed as is without toString, and the poster uses mainUrl,
 * with a null poster or mainUrl giving an empty string.
 */
fun CharacterList.mapper() : Content {
    return Content(
        id = this.id,
        title =  this.russian.orEmpty().ifEmpty { this.name },
        kind = R.string.blank,
        season = ResourceText.StringResource(R.string.blank),
        score = null,
        poster = this.poster?.mainUrl.orEmpty()
    )
}

/**
 * Each BasicInfo item becomes the same blank-kind, scoreless Content that seyu entries get in the
 * detail mapper.
 */
fun PagingData<BasicInfo>.toContent(): PagingData<Content> {
    return this.map {
            Content(
                id = it.id.toString(),
                title = it.russian.orEmpty().ifEmpty { it.name },
                kind = R.string.blank,
                season = ResourceText.StringResource(R.string.blank),
                score = null,
                poster = it.image.original
            )

    }
}
