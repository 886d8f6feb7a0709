package org.cyvolor.shikiapp.utils.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation routes.
 */
@Serializable
sealed interface Screen {
    /**
     * Anime, Manga and Character carry String ids; Person, User and Club carry Long ids. Routes
     * are serialized, so changing an id type changes the route.
     */
    @Serializable
    data class Anime(val id: String) : Screen

    @Serializable
    data class Manga(val id: String) : Screen

    @Serializable
    data class Character(val id: String) : Screen

    @Serializable
    data class Person(val id: Long) : Screen

    @Serializable
    data class User(val id: Long) : Screen

    @Serializable
    data class Club(val id: Long) : Screen

    /**
     * Named newsId rather than id, and it is part of the serialized route.
     */
    @Serializable
    data class NewsDetail(val newsId: Long) : Screen

    /** ongoing opens the anime catalog filtered to ongoing titles. */
    @Serializable
    data class Catalog(val ongoing: Boolean = false) : Screen

    @Serializable
    data object Profile : Screen

    @Serializable
    data object Calendar : Screen

    @Serializable
    data object News : Screen

    /** A null userId shows the signed-in user's own lists. */
    @Serializable
    data class UserRates(val userId: Long? = null) : Screen
}
