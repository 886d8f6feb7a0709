package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Detail fields shared by the REST anime and manga; the screens take everything else from GraphQL.
 */
@Serializable
open class Content(
    val favoured: Boolean = false
)
