/*
 * Turns a history entry into the UI History model, where every target field may be absent.
 */
package org.cyvolor.shikiapp.models.ui.mappers

import org.cyvolor.shikiapp.models.data.History
import org.cyvolor.shikiapp.models.ui.History as HistoryUi
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.convertDate

fun History.mapper(): HistoryUi {
    return HistoryUi(
        this.id.toString(),
        this.target?.id.toString(),
        this.target?.let { it.russian.orEmpty().ifEmpty { it.name }.orEmpty() }.orEmpty(),
        fromHtml(this.description),
        this.createdAt.convertDate(),
        this.target?.kind,
        this.target?.image?.original
    )
}
