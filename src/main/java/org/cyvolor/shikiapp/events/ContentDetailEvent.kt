package org.cyvolor.shikiapp.events

import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.utils.enums.FavouriteTab
import org.cyvolor.shikiapp.utils.enums.UserMenu

/**
 * Events of the detail screens (titles, people, news, users).
 */
sealed interface ContentDetailEvent {
    /**
     * Shared by every detail screen. The nested interfaces hold the events of one kind of screen.
     */
    data object ShowComments : ContentDetailEvent
    data object ShowSheet : ContentDetailEvent

    /** Events of screens with media (titles, news images). */
    sealed interface Media : ContentDetailEvent {
        data object Reload : Media
        data object ShowAuthors : Media
        data object ShowCharacters : Media
        data object ShowRelated : Media
        data object ShowSimilar : Media
        data object ShowStats : Media
        data object ShowLinks : Media
        data object ShowRate : Media
        data object ShowVideos : Media

        /** Opens or closes the image viewer, at index when given. */
        data class ShowImage(val index: Int? = null) : Media
        /**
         * Unlike ShowImage, the index is required here.
         */
        data class SetImage(val index: Int) : Media

        // Not Media subtypes, so a `when` can match `is Media` and these separately.
        sealed interface Anime : ContentDetailEvent {
            data class ToggleFavourite(val favoured: Boolean) : Anime
        }

        /**
         * type may be null when the kind is unknown.
         */
        sealed interface Manga : ContentDetailEvent {
            /** type tells a ranobe (light novel, novel) from a manga. */
            data class ToggleFavourite(val type: MangaKindEnum?, val favoured: Boolean) : Manga
        }
    }

    sealed interface Character : ContentDetailEvent {
        data class ToggleFavourite(val favoured: Boolean) : Character
    }

    /**
     * A person has a separate favourite flag per role (see the Person data), so the event names
     * the group to change.
     */
    sealed interface Person : ContentDetailEvent {
        /** kind: the favourite group (e.g. "seyu", "mangaka", "producer", "person"). */
        data class ToggleFavourite(val favoured: Boolean, val kind: String) : Person
    }

    sealed interface User : ContentDetailEvent {
        data object ToggleFriend : User
        data object ShowSettings : User
        data object ShowDialogs : User
        data object ShowDialogToggleFriend : User
        /**
         * Sets favouriteTab in UserState.
         */
        data class PickFavouriteTab(val tab: FavouriteTab) : User

        /** A null menu closes the open menu dialog. */
        data class PickMenu(val menu: UserMenu? = null) : User
    }
}
