package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Kind of entry a rate, favourite or filter refers to; listTitle names its user-rates list.
 */
enum class LinkedType(val listTitle: Int) {
    ANIME(R.string.text_anime_list),
    MANGA(R.string.text_manga_list),
    /**
     * RANOBE reuses the manga list title, and getTitleResId gives it the manga wording too.
     */
    RANOBE(R.string.text_manga_list),
    PERSON(R.string.text_people),
    CHARACTER(R.string.text_characters);

    /**
     * Title of a watch status in this type's wording ("Смотрю" for anime, "Читаю" otherwise).
     */
    fun getTitleResId(status: WatchStatus): Int =
        if (this == ANIME) status.animeTitle else status.mangaTitle
}
