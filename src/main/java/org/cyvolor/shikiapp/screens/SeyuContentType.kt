/*
 * Given an index, returns contentType for that entry of items; indexes outside the list throw.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

class SeyuContentType(
    private val contentType: (Content) -> Any?,
    private val items: List<Content>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
