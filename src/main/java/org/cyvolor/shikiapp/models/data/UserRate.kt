package org.cyvolor.shikiapp.models.data

import kotlinx.serialization.Serializable

/**
 * Counters default to 0 and status to empty when omitted, unlike UserRateBody, whose nulls are
 * left out of a request.
 */
@Serializable
data class UserRate(
    val id: Long,
    val score: Int = 0,
    val status: String = "",
    val rewatches: Int = 0,
    val episodes: Int = 0,
    val volumes: Int = 0,
    val chapters: Int = 0,
    val text: String? = null
)

/**
 * Fields to create or change a rate; null fields are left out of the request.
 */
@Serializable
data class UserRateBody(
    val userId: Long? = null,
    val targetId: Long? = null,
    val targetType: String? = null,
    val status: String? = null,
    val score: Int? = null,
    val episodes: Int? = null,
    val chapters: Int? = null,
    val volumes: Int? = null,
    val rewatches: Int? = null,
    val text: String? = null
)
