/*
 * Returns key applied to the entry of items at the index; the index must be valid.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

class CatalogFullKey(
    private val key: (Content) -> Any,
    private val items: List<Content>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
