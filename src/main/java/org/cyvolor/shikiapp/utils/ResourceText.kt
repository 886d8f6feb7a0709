/*
 * Holds user-visible text as a literal string, an Android string or plural resource with format
 * arguments, or a space-joined list of parts, so the text is resolved only when shown. One
 * resolver runs inside composition and one takes a Context; both resolve nested ResourceText
 * values recursively.
 */
package org.cyvolor.shikiapp.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

sealed interface ResourceText {

    /**
     * Not a data class, so two instances with equal arguments are not equal.
     */
    class StringResource(val resourceId: Int, vararg val args: Any) : ResourceText

    data class MultiString(val value: List<Any>) : ResourceText

    /**
     * The count only picks the plural form; to show the number, pass it in args too.
     */
    class PluralStringResource(val resourceId: Int, val count: Int, vararg val args: Any) : ResourceText

    data class StaticString(val value: String) : ResourceText

    @Composable
    fun asString(): String {
        return when (this) {
            is StaticString -> value
            is MultiString -> value.map {
                // Other items are joined by toString, so MultiString(listOf(StaticString("3"),
                // "items")) gives "3 items".
                if (it is ResourceText) it.asString() else it
            }.joinToString(" ")
            is StringResource -> stringResource(
                resourceId,
                // Nested ResourceText arguments are resolved recursively.
                *args.map { if (it is ResourceText) it.asString() else it }.toTypedArray()
            )

            is PluralStringResource -> pluralStringResource(
                id = resourceId,
                count = count,
                formatArgs = *args
            )
        }
    }


    /**
     * Works outside composition; keep its branches matching the composable version so both give
     * the same text.
     */
    fun asString(context: Context): String {
        return when (this) {
            is StaticString -> this.value
            is MultiString -> value.map {
                if (it is ResourceText) it.asString(context) else it
            }.joinToString(" ")
            is StringResource -> context.getString(this.resourceId, *this.args.map { if (it is ResourceText) it.asString(context) else it }.toTypedArray())
            is PluralStringResource -> context.resources.getQuantityString(this.resourceId, this.count, *this.args)
        }
    }
}
