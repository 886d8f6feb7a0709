package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.generated.AnimeQuery
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.models.data.Comment

/**
 * status, kind and rating are string resources; episodes reads "aired / total".
 * charactersMain/staffsMain are the short lists, characters/staffs the full ones.
 */
data class Anime(
    val id: String,
    val name: String,
    val imageUrl: String,
    val description: String,
    val status: Int,
    val kind: Int,
    val episodes: String,
    val studio: String,
    val score: String,
    val rating: Int,
    val isFavoured: Boolean,
    val genres: List<AnimeQuery.Data.Anime.Genre>?,
    val related: List<Related>,
    val similar: List<Similar>,
    val charactersMain: List<CharacterMain>,
    val characters: List<CharacterMain>,
    val staffsMain: List<PersonMain>,
    val staffs: List<PersonMain>,
    val links: List<ExternalLink>,
    val comments: Flow<PagingData<Comment>>,
    val screenshots: List<String>,
    val videos: List<AnimeQuery.Data.Anime.Video>,
    val stats: Pair<Statistics?, Statistics?>,
    val userRate: UserRateF?
)
