package org.cyvolor.shikiapp.models.ui

import android.net.Uri

/**
 * type: the API link kind, e.g. "wikipedia".
 */
data class ExternalLink(
    val uri: Uri,
    val title: String,
    val type: String
)
