package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Episode duration filter; the API value is the name itself (upper case: "S", "D", "F").
 */
enum class Duration(val title: Int) {
    /**
     * Renaming an entry changes the value sent to the API.
     */
    S(R.string.duration_S),
    D(R.string.duration_D),
    F(R.string.duration_F)
}
