/*
 * Turns drawer events into UI effects: Clear drops the current focus, and Click opens the catalog
 * drawer when it is closed or closes it when open.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import org.cyvolor.shikiapp.events.DrawerEvent
import org.cyvolor.shikiapp.models.states.CatalogState

class CatalogDrawerEventHandler(
    private val focus: FocusManager,
    private val state: State<CatalogState>
) : suspend (DrawerEvent) -> Unit {
    override suspend fun invoke(event: DrawerEvent) = when (event) {
        DrawerEvent.Clear -> focus.clearFocus()
        // The drawer state is read anew on each call, so the toggle follows the drawer's latest
        // position.
        DrawerEvent.Click -> if (state.value.drawerState.isOpen) {
            state.value.drawerState.close()
        } else state.value.drawerState.open()
    }
}
