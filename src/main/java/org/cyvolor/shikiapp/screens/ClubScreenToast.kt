package org.cyvolor.shikiapp.screens

import android.content.Context
import android.widget.Toast

import org.cyvolor.shikiapp.utils.ResourceText

/**
 * Suspend so that it can be called from a coroutine; the toast itself needs a valid context.
 */
internal suspend fun showClubToast(text: ResourceText, context: Context) {
    Toast.makeText(context, text.asString(context), Toast.LENGTH_SHORT).show()
}
