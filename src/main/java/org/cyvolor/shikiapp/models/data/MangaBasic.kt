/*
 * Manga record extending BasicContent with optional volume and chapter counts.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Counts left out of the input deserialize to their null defaults.
 */
@Serializable
class MangaBasic(
    val volumes: Int? = null,
    val chapters: Int? = null
):BasicContent()
