/*
 * REST manga detail, which decodes only the inherited favoured flag.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
class Manga(): Content()
