/*
 * Turns a grid index into an item key by applying key to that list element.
 */
package org.cyvolor.shikiapp.screens

class StaggeredVideoItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
