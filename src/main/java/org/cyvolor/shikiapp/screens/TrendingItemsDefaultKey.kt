package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.list.ShortContent

/**
 * A default key function that ignores its item and always returns null.
 */
internal object TrendingItemsDefaultKey: Function1<ShortContent, Nothing?> {
    override fun invoke(item: ShortContent): Nothing? {
        return null
    }
}
