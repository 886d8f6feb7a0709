package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Roles of the people catalog filter (the isSeyu, isProducer and isMangaka query arguments).
 */
enum class PeopleFilterItem(val title: Int) {
    /**
     * Each entry sets one boolean query argument: SEYU sets isSeyu, PRODUCER sets isProducer,
     * MANGAKA sets isMangaka.
     */
    SEYU(R.string.text_seyu),
    PRODUCER(R.string.text_producer),
    MANGAKA(R.string.text_mangaka)
}
