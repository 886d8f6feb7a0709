/*
 * Calendar screen events; the only one shows the full updates list.
 */
package org.cyvolor.shikiapp.events

sealed interface CalendarEvent {
    data object ShowFullUpdates : CalendarEvent
}
