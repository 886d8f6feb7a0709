/*
 * Minimal immutable list item holding only id, title and a nullable poster.
 */
package org.cyvolor.shikiapp.models.ui.list

data class ShortContent(
    val id: String,
    val title: String,
    val poster: String?
)
