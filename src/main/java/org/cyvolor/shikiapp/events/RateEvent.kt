package org.cyvolor.shikiapp.events

import org.cyvolor.shikiapp.utils.enums.WatchStatus

/**
 * Edits of the rate being changed; the number fields carry the text as typed.
 */
sealed interface RateEvent {
    data class SetStatus(val status: WatchStatus) : RateEvent
    /**
     * Numbers stay as text, so an empty or partly typed field can be held.
     */
    data class SetEpisodes(val episodes: String) : RateEvent
    data class SetChapters(val chapters: String) : RateEvent
    data class SetVolumes(val volumes: String) : RateEvent
    data class SetScore(val score: String) : RateEvent
    data class SetRewatches(val rewatches: String) : RateEvent
    data class SetText(val text: String) : RateEvent
}
