/*
 * Wraps the catalog model's drawer click as a no-argument callback that calls onDrawerClick on
 * each invoke.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel

class DrawerClickAction(
    private val model: CatalogViewModel
) : () -> Unit {
    override fun invoke() {
        model.onDrawerClick()
    }
}
