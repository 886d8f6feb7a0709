/*
 * Function object that returns a Content item's id string unchanged.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content

object ClubContentIdGetter : (Content) -> String {
    override fun invoke(item: Content): String = item.id
}
