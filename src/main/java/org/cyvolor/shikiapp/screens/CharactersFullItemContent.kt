/*
 * Renders the character at a given index of items as a OneLineImage showing its name and poster,
 * for use inside a lazy list. Tapping the row calls onNavigate with Screen.Character carrying that
 * item's id.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.utils.navigation.Screen

class CharactersFullItemContent(
    private val items: List<CharacterMain>,
    private val onNavigate: (Screen) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        OneLineImage(
            title = item.name,
            poster = item.poster,
            modifier = Modifier.clickable { onNavigate(
                Screen.Character(item.id)
            ) },
        )
    }
}
