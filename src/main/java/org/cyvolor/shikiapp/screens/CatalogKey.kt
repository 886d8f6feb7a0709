/*
 * Resolves an index to key of the matching entry in items; the index must be valid.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

class CatalogKey(
    private val key: (Content) -> Any,
    private val items: List<Content>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
