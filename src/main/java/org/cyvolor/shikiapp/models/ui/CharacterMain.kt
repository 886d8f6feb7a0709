/*
 * Short character entry for lists: id, display name and poster url.
 */
package org.cyvolor.shikiapp.models.ui

data class CharacterMain(
    val id: String,
    val name: String,
    val poster: String
)
