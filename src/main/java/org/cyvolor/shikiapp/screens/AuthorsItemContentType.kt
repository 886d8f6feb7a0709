/*
 * Resolves the content type for a list index by applying contentType to the author stored there.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.PersonMain

internal class AuthorsItemContentType(
    private val contentType: (Any) -> Any,
    private val items: List<PersonMain>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
