package org.cyvolor.shikiapp.models.ui.mappers

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.Favourites
import org.cyvolor.shikiapp.models.data.User
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.ui.History
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.models.ui.User as UserUI

/**
 * The profile of a user; the avatar prefers the largest image.
 */
fun mapper(
    data: User,
    clubs: List<ClubBasic>,
    comments: Flow<PagingData<Comment>>,
    friends: Flow<PagingData<UserBasic>>,
    history: Flow<PagingData<History>>,
    favourites: Favourites
): UserUI = UserUI(
    id = data.id,
    nickname = data.nickname,
    avatar = data.image?.x160 ?: data.avatar,
    lastOnline = data.lastOnline,
    about = fromHtml(data.aboutHtml),
    inFriends = data.inFriends == true,
    stats = data.stats,
    clubs = clubs,
    favourites = favourites,
    friends = friends,
    history = history,
    comments = comments
)
