package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R.string

/**
 * Age ratings; the lowercase name is the API value. The first entry is the fallback. (Titles
 * name the resource class as `string`, since the entry R hides R.)
 */
enum class Rating(val title: Int) {
    /**
     * NONE stays first as the fallback. R_PLUS lowercases to r_plus and PG to pg, the API values.
     */
    NONE(string.rating_none),
    G(string.rating_g),
    PG(string.rating_pg),
    PG_13(string.rating_pg_13),
    R(string.rating_r),
    R_PLUS(string.rating_r_plus),
    RX(string.rating_rx)
}
