/*
 * Navigation drawer events: Clear and Click, each carrying no data.
 */
package org.cyvolor.shikiapp.events

sealed interface DrawerEvent {
    data object Clear : DrawerEvent
    data object Click : DrawerEvent
}
