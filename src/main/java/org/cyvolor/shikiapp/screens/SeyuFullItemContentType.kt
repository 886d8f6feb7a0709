/*
 * Adapts a per-Content contentType function to an index-based one by reading items[index] on each
 * call.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

class SeyuFullItemContentType(
    private val contentType: (Content) -> Any?,
    private val items: List<Content>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
