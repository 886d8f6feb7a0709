/*
 * A key function that ignores its argument and returns null for any item.
 */
package org.cyvolor.shikiapp.screens

object CharactersFullKeyNone : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
