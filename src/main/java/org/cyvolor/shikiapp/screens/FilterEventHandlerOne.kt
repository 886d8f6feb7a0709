/*
 * Passes each filter event unchanged to the catalog model, so the model can be used wherever a
 * (FilterEvent) -> Unit callback is expected.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class FilterEventHandlerOne(
    private val model: CatalogViewModel
) : (FilterEvent) -> Unit {
    override fun invoke(event: FilterEvent) {
        return model.onEvent(event)
    }
}
