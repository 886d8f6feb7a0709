package org.cyvolor.shikiapp.models.ui

/**
 * One entry of a user's list. targetId: id of the title (for navigation and as list key); id: id of
 * the rate; status: raw API status ("watching"); statusRu: its title resource; rewatches -1 means
 * "never again".
 */
data class UserRate(
    val targetId: String,
    val id: Long,
    val status: String,
    val statusRu: Int,
    val score: Int,
    val episodes: Int,
    val totalEpisodes: String,
    val chapters: Int,
    val totalChapters: String,
    val rewatches: Int,
    val targetName: String,
    val targetImageUrl: String
)
