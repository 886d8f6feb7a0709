package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Tabs of the user's favourites dialog, one per favourites group.
 */
enum class FavouriteTab(val title: Int) {
    /**
     * Declaration order is the tab order and the ordinal the selected index; each entry needs a
     * branch in of and screen.
     */
    ANIME(R.string.text_anime),
    MANGA(R.string.text_manga),
    RANOBE(R.string.text_ranobe),
    CHARACTERS(R.string.text_characters),
    PEOPLE(R.string.text_people),
    MANGAKAS(R.string.text_mangakas),
    SEYU(R.string.text_seyu),
    PRODUCERS(R.string.text_producer)
}
