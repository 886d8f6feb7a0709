/*
 * Returns the key function's result for the character at the given index, which must be in range.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.CharacterMain

internal class CharactersItemKey(
    private val key: (Any) -> Any,
    private val items: List<CharacterMain>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
