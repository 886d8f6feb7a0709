/*
 * User screen state. menu holds at most one open menu dialog, and the showFriends, showClubs,
 * showFavourite and showHistory extensions each test it for one value, so opening one closes the
 * others.
 */
package org.cyvolor.shikiapp.models.states

import org.cyvolor.shikiapp.utils.enums.FavouriteTab
import org.cyvolor.shikiapp.utils.enums.UserMenu

/**
 * menu: the open menu dialog, or null.
 */
data class UserState(
    val isFriend: Boolean = false,
    val showComments: Boolean = false,
    val showSettings: Boolean = false,
    val showDialogs: Boolean = false,
    val showDialogToggleFriend: Boolean = false,
    val menu: UserMenu? = null,
    val favouriteTab: FavouriteTab = FavouriteTab.ANIME
)

val UserState.showFriends get() = menu == UserMenu.FRIENDS
val UserState.showClubs get() = menu == UserMenu.CLUBS
val UserState.showFavourite get() = menu == UserMenu.FAVOURITES
val UserState.showHistory get() = menu == UserMenu.HISTORY
