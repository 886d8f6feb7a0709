/*
 * Immutable list item with an Int kind, a ResourceText season, a nullable score and a required
 * poster.
 */
package org.cyvolor.shikiapp.models.ui.list

import org.cyvolor.shikiapp.utils.ResourceText

data class Content(
    val id: String,
    val title: String,
    val kind: Int,
    val season: ResourceText,
    val score: String?,
    val poster: String
)
