/*
 * Favourites of a user, grouped by kind: titles split into anime, manga and ranobe, and people
 * into a general list plus the mangaka, seyu and producer roles. Any group absent from the JSON
 * decodes as empty.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class Favourites(
    val animes: List<FavouriteItem> = emptyList(),
    val mangas: List<FavouriteItem> = emptyList(),
    val ranobe: List<FavouriteItem> = emptyList(),
    val characters: List<FavouriteItem> = emptyList(),
    val people: List<FavouriteItem> = emptyList(),
    val mangakas: List<FavouriteItem> = emptyList(),
    val seyu: List<FavouriteItem> = emptyList(),
    val producers: List<FavouriteItem> = emptyList()
)

/**
 * Unlike the other entries, image is a plain url here.
 */
@Serializable
data class FavouriteItem(
    val id: Long,
    val name: String,
    val russian: String? = null,
    val image: String = ""
)
