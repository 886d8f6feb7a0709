/*
 * Holds the access token string decoded from a token response.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class Token(
    val accessToken: String
)
