/*
 * Turns a content-type function that takes an item into one that takes a position, by first
 * looking up the item in the list.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.ShortContent

class TrendingItemContentType(
    private val contentType: (item: ShortContent) -> Any?,
    private val items: List<ShortContent>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
