package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.Comment

/**
 * A news item. newsBody is plain text; videos is empty or [link, preview image].
 */
data class NewsDetail(
    val title: String,
    val poster: String?,
    val newsBody: String,
    val date: String,
    val userId: Long,
    val userNickname: String,
    val userImage: String,
    val videos: List<String>,
    val images: List<String>,
    val commentsCount: Int,
    val comments: Flow<PagingData<Comment>>
)
