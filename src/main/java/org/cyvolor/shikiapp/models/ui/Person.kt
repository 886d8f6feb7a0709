package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.ui.list.Content

/**
 * A person. favourites: whether the person is in each favourites group it belongs to, keyed by
 * the group kind sent with the favourite toggle ("person", "seyu", "mangaka", "producer");
 * characters: the characters voiced; animes/mangas: the works.
 */
data class Person(
    val id: Long,
    val name: String,
    val japanese: String?,
    val poster: String,
    val jobTitle: String?,
    val website: String?,
    val favourites: Map<String, Boolean>,
    val characters: List<CharacterMain>,
    val animes: List<Content>,
    val mangas: List<Content>,
    val comments: Flow<PagingData<Comment>>
)
