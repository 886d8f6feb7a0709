package org.cyvolor.shikiapp.models.states

/**
 * image: index of the image shown in the viewer.
 */
data class NewsDetailState(
    val showComments: Boolean = false,
    val showImage: Boolean = false,
    val image: Int? = null
)
