package org.cyvolor.shikiapp.models.ui

/**
 * One history entry; description is plain text, date formatted, kind the target's API kind.
 */
data class History(
    val id: String,
    val targetId: String,
    val title: String,
    val description: String,
    val date: String,
    val kind: String?,
    val image: String?
)
