/*
 * Renders one authors-list entry as a single-line image and, on tap, navigates to that person's
 * screen. The list and navigation callback are fixed at construction, and each call draws the
 * entry at the given index.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyvolor.shikiapp.models.ui.PersonMain
import org.cyvolor.shikiapp.utils.navigation.Screen

internal class AuthorsFullItemContent(
    private val items: List<PersonMain>,
    private val onNavigate: (Screen) -> Unit
){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items makes this lookup throw.
        val item = items[index]
        OneLineImage(
            title = item.name,
            poster = item.poster,
            modifier = Modifier
                .clickable(
                    onClick = {
                        onNavigate(Screen.Person(id = item.id))
                    }
                )
        )
    }
}
