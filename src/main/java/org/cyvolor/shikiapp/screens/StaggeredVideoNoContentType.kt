package org.cyvolor.shikiapp.screens

class StaggeredVideoNoContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Reading the item keeps the bounds check, so an index outside items throws instead of
        // returning null.
        items[p1]
        return null
    }
}
