package org.cyvolor.shikiapp.models.ui

/**
 * A related title: exactly one of relatedIdAnime and relatedIdManga is set; relationText is the
 * relation, e.g. "Продолжение".
 */
data class Related(
    val relatedIdAnime: String?,
    val relatedIdManga: String?,
    val title: String,
    val poster: String,
    val relationText: String
)
