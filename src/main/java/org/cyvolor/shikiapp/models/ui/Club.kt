package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.ClubImages
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.ui.list.Content

/**
 * image: the club logo; description: plain text.
 */
data class Club(
    val id: Long,
    val topicId: Long?,
    val name: String,
    val image: String,
    val description: String,
    val images: Flow<PagingData<ClubImages>>,
    val members: Flow<PagingData<UserBasic>>,
    val animes: Flow<PagingData<Content>>,
    val mangas: Flow<PagingData<Content>>,
    val ranobe: Flow<PagingData<Content>>,
    val characters: Flow<PagingData<Content>>,
    val clubs: Flow<PagingData<Content>>,
    val comments: Flow<PagingData<Comment>>,
    val isCensored: Boolean,
    val joinPolicy: String,
    val commentPolicy: String
)
