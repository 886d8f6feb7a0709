/*
 * Always returns null, for any item passed in.
 */
package org.cyvolor.shikiapp.screens

object SeyuDefaultKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
