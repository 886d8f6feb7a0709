/*
 * Holds a person's id, display name and poster for lists.
 */
package org.cyvolor.shikiapp.models.ui

data class PersonMain(
    val id: Long,
    val name: String,
    val poster: String
)
