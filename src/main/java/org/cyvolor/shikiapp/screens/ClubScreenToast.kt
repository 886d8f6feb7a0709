package org.cyvolor.shikiapp.screens

import android.content.Context
import android.widget.Toast

import org.cyvolor.shikiapp.utils.ResourceText

/**
 * Suspend so that text resolution can suspend; the toast itself needs a valid context.
 */
internal suspend fun showClubToast(text: ResourceText, context: Context) {
    Toast.makeText(context, text.asString(context), Toast.LENGTH_SHORT).show()
}
