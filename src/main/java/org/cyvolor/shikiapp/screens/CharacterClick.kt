/*
 * Click handler that, when invoked, asks onNavigate to open the character screen for the stored
 * character's id.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.CharacterMain
import org.cyvolor.shikiapp.utils.navigation.Screen

internal class CharacterClick(
    private val onNavigate: (Screen) -> Unit,
    private val character: CharacterMain
) : () -> Unit {
    override fun invoke() {
        onNavigate(
            Screen.Character(character.id)
        )
    }
}
