package org.cyvolor.shikiapp.models.ui

import org.cyvolor.shikiapp.utils.ResourceText

/**
 * count: all votes; items: each bucket's label and its count.
 */
data class Statistics(
    val count: Int,
    val items: Map<out ResourceText, String>
)
