/*
 * Hands each filter event, unchanged, to the catalog model's onEvent, so the model can serve as a
 * plain (FilterEvent) -> Unit callback.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class FilterEventHandlerTwo(
    private val model: CatalogViewModel
): (FilterEvent) -> Unit {
    override fun invoke(event: FilterEvent) {
        model.onEvent(event)
    }
}
