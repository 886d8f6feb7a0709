package org.cyvolor.shikiapp.models.states

import androidx.compose.material3.SheetState
import org.cyvolor.shikiapp.utils.enums.ClubMenu

/**
 * menu: the open section (members, images, or a content list), null for none; image: the URL in
 * the image viewer.
 */
data class ClubState(
    val showClubs: Boolean = false,
    val showComments: Boolean = false,
    val showFullImage: Boolean = false,
    val showBottomSheet: Boolean = false,
    val isMember: Boolean = false,
    val menu: ClubMenu? = null,
    val image: String? = null,
    val sheetState: SheetState = sheetState()
) {
    val showMembers get() = menu == ClubMenu.MEMBERS
    val showImages get() = menu == ClubMenu.IMAGES
    /**
     * Any non-null menu other than members and images is a content list, so exactly one of the
     * three is true when menu is set.
     */
    val showContent get() = menu != null && !showMembers && !showImages
}
