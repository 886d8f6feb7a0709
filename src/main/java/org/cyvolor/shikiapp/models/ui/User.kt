package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.Favourites
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.data.UserStats

/**
 * A user profile; about is plain text, inFriends whether the signed-in user has them as a friend.
 */
data class User(
    val id: Long,
    val nickname: String,
    val avatar: String,
    val lastOnline: String?,
    val about: String,
    val inFriends: Boolean,
    val stats: UserStats?,
    val clubs: List<ClubBasic>,
    val favourites: Favourites,
    val friends: Flow<PagingData<UserBasic>>,
    val history: Flow<PagingData<History>>,
    val comments: Flow<PagingData<Comment>>
)
