package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.ui.list.Content

/**
 * A character with the titles it appears in and its voice actors (seyu: Person ids).
 */
data class Character(
    val id: String,
    val russian: String?,
    val japanese: String?,
    val altName: String?,
    val description: String,
    val poster: String,
    val favoured: Boolean,
    val animes: List<Content>,
    val mangas: List<Content>,
    val seyu: List<Content>,
    val comments: Flow<PagingData<Comment>>
)
