/*
 * Gives every index a null content type after first reading items[index], so a bad index still
 * throws.
 */
package org.cyvolor.shikiapp.screens

class StaggeredVideoNoContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
