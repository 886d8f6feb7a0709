package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Catalog sections in drawer order.
 */
enum class CatalogItem(val title: Int, val icon: Int) {
    /**
     * navigateTo builds routes from the lowercased name, so renaming an entry changes its route;
     * e.g. CLUBS with "5" gives "clubs/5".
     */
    ANIME(R.string.text_anime, R.drawable.vector_anime),
    MANGA(R.string.text_manga, R.drawable.vector_manga),
    RANOBE(R.string.text_ranobe, R.drawable.vector_ranobe),
    CHARACTERS(R.string.text_characters, R.drawable.vector_character),
    PEOPLE(R.string.text_people, R.drawable.vector_person),
    USERS(R.string.text_users, R.drawable.vector_users),
    CLUBS(R.string.text_clubs, R.drawable.vector_clubs);

    /**
     * String route of an entry of this section, e.g. "anime/1".
     */
    fun navigateTo(id: String): String = "${name.lowercase()}/$id"
}
