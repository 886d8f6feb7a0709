/*
 * Calendar screen state: whether the full updates list is shown.
 */
package org.cyvolor.shikiapp.models.states

data class AnimeCalendarState(
    val showFullUpdates: Boolean = false
)
