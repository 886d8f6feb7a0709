/*
 * A serializable subtype of Content that adds no members of its own.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
class Anime(): Content()
