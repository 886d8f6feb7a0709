/*
 * Person screen state: open flags for comments, the sheet and the characters list.
 */
package org.cyvolor.shikiapp.models.states

data class PersonState(
    val showComments: Boolean = false,
    val showSheet: Boolean = false,
    val showCharacters: Boolean = false
)
