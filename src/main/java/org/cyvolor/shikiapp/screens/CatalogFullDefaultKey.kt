/*
 * Yields null for every argument, so no key is ever produced.
 */
package org.cyvolor.shikiapp.screens

object CatalogFullDefaultKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
