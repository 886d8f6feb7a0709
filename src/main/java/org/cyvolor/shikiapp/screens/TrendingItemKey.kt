/*
 * Turns a key function that takes an item into one that takes a position, and the position must
 * lie within items.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.ShortContent

class TrendingItemKey(
    private val key: (item: ShortContent) -> Any,
    private val items: List<ShortContent>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
