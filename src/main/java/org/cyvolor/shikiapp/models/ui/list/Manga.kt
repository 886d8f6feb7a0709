/*
 * Immutable list item with the same fields and types as Anime; poster may be null.
 */
package org.cyvolor.shikiapp.models.ui.list

data class Manga(
    val id: String,
    val title: String,
    val kind: String,
    val season: String,
    val poster: String?
)
