package org.cyvolor.shikiapp.models.ui.list

/**
 * A news card: date already formatted; author: the poster's nickname.
 */
data class News(
    val id: Long,
    val poster: String?,
    val title: String,
    val date: String,
    val author: String
)
