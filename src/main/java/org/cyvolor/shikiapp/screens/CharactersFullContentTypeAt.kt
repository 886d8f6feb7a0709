/*
 * Maps a list index to a content type by applying contentType to items[index]; an index outside
 * items throws.
 */
package org.cyvolor.shikiapp.screens

class CharactersFullContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
