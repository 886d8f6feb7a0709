/*
 * Renders the character at a given index of items as a clickable column, with a circular poster
 * above its name. The two are spaced 4.dp apart and centred horizontally. A tap runs a
 * CharacterClick built from onNavigate and that item.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.utils.navigation.Screen

class CharactersItemContent(
    private val items: List<CharacterMain>,
    private val onNavigate: (Screen) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on onNavigate and item, the same handler object is reused across recompositions
        // and rebuilt only when either value changes. This keeps the argument passed to clickable
        // stable.
        val onClick = remember(onNavigate, item) { CharacterClick(onNavigate, item) }
        Column(
            modifier = Modifier.clickable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircleImage(
                url = item.poster
            )
            TextCircleImage(
                name = item.name
            )
        }
    }
}
