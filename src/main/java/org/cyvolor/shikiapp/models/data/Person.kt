/*
 * A person's detail from the API. The producer, mangaka and seyu flags say which kinds of person
 * this is, and each kind has its own favoured flag beside personFavoured, since favouring is done
 * per kind. roles holds the characters the person is linked to, and works the titles as anime or
 * manga entries.
 */
package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

@Serializable
data class Person(
    val id: Long,
    val name: String,
    val russian: String? = null,
    val japanese: String? = null,
    val image: Image = Image(),
    val jobTitle: String? = null,
    val website: String? = null,
    val topicId: Long? = null,
    val personFavoured: Boolean = false,
    val producer: Boolean = false,
    val producerFavoured: Boolean = false,
    val mangaka: Boolean = false,
    val mangakaFavoured: Boolean = false,
    val seyu: Boolean = false,
    val seyuFavoured: Boolean = false,
    val roles: List<Role> = emptyList(),
    val works: List<Work> = emptyList()
) {
    @Serializable
    data class Role(
        val characters: List<BasicInfo> = emptyList()
    )

    @Serializable
    data class Work(
        val anime: AnimeBasic? = null,
        val manga: MangaBasic? = null
    )
}
