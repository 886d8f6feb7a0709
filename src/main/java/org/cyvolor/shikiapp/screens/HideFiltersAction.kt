/*
 * Wraps the catalog model's hideFilters as a no-argument callback and calls it on each invoke.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class HideFiltersAction(
    private val model: CatalogViewModel
): () -> Unit {
    override fun invoke() {
        model.hideFilters()
    }
}
