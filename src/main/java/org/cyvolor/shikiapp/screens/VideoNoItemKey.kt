/*
 * A key function that returns null for every item, whatever it is given.
 */
package org.cyvolor.shikiapp.screens

object VideoNoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
