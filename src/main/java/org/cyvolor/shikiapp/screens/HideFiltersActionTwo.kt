/*
 * Exposes the catalog model's hideFilters as a plain no-argument callback that runs on every
 * invoke.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class HideFiltersActionTwo(
    private val model: CatalogViewModel
) : () -> Unit {
    override fun invoke() {
        model.hideFilters()
    }
}
