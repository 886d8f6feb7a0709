package org.cyvolor.shikiapp.screens

// Items carry no content type by default
internal object AuthorsDefaultContentType: (Any?) -> Any? {
    /**
     * Null means every item shares one content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
