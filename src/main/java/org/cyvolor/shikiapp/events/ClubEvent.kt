package org.cyvolor.shikiapp.events

import org.cyvolor.shikiapp.utils.enums.ClubMenu

/**
 * The null defaults let PickItem() and ShowFullImage() close what is open.
 */
sealed interface ClubEvent {
    data object ShowComments : ClubEvent
    data object ShowBottomSheet : ClubEvent
    data object ShowClubs : ClubEvent
    data object JoinClub : ClubEvent
    data object LeaveClub : ClubEvent

    /** Opens a section; a null menu closes the open one. */
    data class PickItem(val menu: ClubMenu? = null) : ClubEvent

    /** Opens the image viewer with url; a null url closes it. */
    data class ShowFullImage(val url: String? = null) : ClubEvent
}
