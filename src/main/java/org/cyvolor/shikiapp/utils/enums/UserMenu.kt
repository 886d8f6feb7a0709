package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Entries of the user profile menu; each opens its dialog.
 */
enum class UserMenu(val title: Int) {
    /**
     * title is the string resource shown for this entry in the profile menu.
     */
    FRIENDS(R.string.text_friends),
    CLUBS(R.string.text_clubs),
    FAVOURITES(R.string.text_favourite),
    HISTORY(R.string.text_history)
}
