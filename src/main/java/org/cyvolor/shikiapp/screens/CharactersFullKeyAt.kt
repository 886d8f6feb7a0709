/*
 * Maps a list index to a key by applying key to items[index]; an index outside items throws.
 */
package org.cyvolor.shikiapp.screens

class CharactersFullKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
