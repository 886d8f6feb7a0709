package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Sections of a club page, in chip order.
 */
enum class ClubMenu(val title: Int) {
    /**
     * Reordering the entries reorders the chips.
     */
    ANIME(R.string.text_anime),
    MANGA(R.string.text_manga),
    RANOBE(R.string.text_ranobe),
    CHARACTERS(R.string.text_characters),
    MEMBERS(R.string.text_members),
    IMAGES(R.string.text_pictures)
}
