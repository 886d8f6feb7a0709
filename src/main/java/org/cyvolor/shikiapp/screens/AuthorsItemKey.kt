/*
 * Resolves the key for a list index by applying key to the author stored there.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.PersonMain

internal class AuthorsItemKey(
    private val key: (Any) -> Any,
    private val items: List<PersonMain>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
