/*
 * Immutable value-compared list item for an anime; poster may be null, so display code must allow
 * for a missing image.
 */
package org.cyvolor.shikiapp.models.ui.list

data class Anime(
    val id: String,
    val title: String,
    val kind: String,
    val season: String,
    val poster: String?
)
