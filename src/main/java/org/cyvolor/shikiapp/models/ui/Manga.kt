package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.generated.MangaQuery
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.models.data.Comment

/**
 * kindTitle: "Манга" or "Ранобэ"; kindString: the kind; status: the release status (all string
 * resources). showChapters is false for ongoing titles.
 */
data class Manga(
    val id: String,
    val title: String,
    val kindEnum: MangaKindEnum?,
    val kindString: Int,
    val kindTitle: Int,
    val volumes: String,
    val chapters: String,
    val showChapters: Boolean,
    val status: Int,
    val publisher: String,
    val poster: String,
    val score: String,
    val description: String,
    val genres: List<MangaQuery.Data.Manga.Genre>?,
    val related: List<Related>,
    val similar: List<Similar>,
    val links: List<ExternalLink>,
    val characterMain: List<CharacterMain>,
    val charactersAll: List<CharacterMain>,
    val personAll: List<PersonMain>,
    val personMain: List<PersonMain>,
    val stats: Pair<Statistics?, Statistics?>,
    val comments: Flow<PagingData<Comment>>,
    val favoured: Boolean,
    val userRate: UserRateF?
)
