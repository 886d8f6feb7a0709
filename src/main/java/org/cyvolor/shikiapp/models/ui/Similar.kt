/*
 * Holds one similar title's id, name and poster for display.
 */
package org.cyvolor.shikiapp.models.ui

data class Similar(
    val id: String,
    val title: String,
    val poster: String
)
