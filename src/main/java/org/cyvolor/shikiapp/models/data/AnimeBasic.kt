/*
 * A serializable subtype of BasicContent that adds an episode count, null unless supplied.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
class AnimeBasic(): BasicContent() {
    val episodes: Int? = null
}
