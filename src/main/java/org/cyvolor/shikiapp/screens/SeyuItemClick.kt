/*
 * When invoked, opens a Person screen for content's id converted to Long; the class is private, so
 * only this file can use it.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.navigation.Screen

private class SeyuItemClick(
    private val onNavigate: (Screen) -> Unit,
    private val content: Content
) : () -> Unit {
    override fun invoke() {
        onNavigate(Screen.Person(content.id.toLong()))
    }
}
