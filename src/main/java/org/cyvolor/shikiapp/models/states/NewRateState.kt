package org.cyvolor.shikiapp.models.states

/**
 * The rate in the edit dialog. status is the raw API status ("watching"), statusName its title
 * resource; the numbers are kept as typed.
 */
data class NewRateState(
    val id: String = "",
    val status: String? = null,
    val statusName: Int? = null,
    val episodes: String = "",
    val chapters: String = "",
    val volumes: String = "",
    val score: String = "",
    val rewatches: String = "",
    val text: String = ""
)
