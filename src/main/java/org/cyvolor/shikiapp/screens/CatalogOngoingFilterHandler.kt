/*
 * Applies the ongoing switch to the catalog: only an enabled value sends a SetStatus("ongoing")
 * event, so switching it off leaves any earlier status as it was.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class CatalogOngoingFilterHandler(
    private val model: CatalogViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        if (enabled) {
            model.onEvent(
                FilterEvent.SetStatus("ongoing"),
            )
        }
    }
}
