/*
 * Adapts a per-Content key function to an index lookup through items[index].
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

class SeyuFullItemKey(
    val key: (Content) -> Any,
    val items: List<Content>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
