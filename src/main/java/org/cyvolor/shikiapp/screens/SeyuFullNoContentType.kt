package org.cyvolor.shikiapp.screens

// Default content type for list items: no type.
object SeyuFullNoContentType : (Any?) -> Nothing? {
    /**
     * Always returns null, so every item shares one untyped content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
