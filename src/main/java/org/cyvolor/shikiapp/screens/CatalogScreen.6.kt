package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.utils.enums.Kind
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.Status

/**
 * Опции статуса
 *
 * @param onStatusSelected задание фильтра по статусу
 * @param selectedStatuses множество выбранных статусов
 * @param linkedType тип тайтлов
 */
@Composable
private fun Status(
    onStatusSelected: (filterEvent: FilterEvent) -> Unit,
    selectedStatuses: Set<String>,
    linkedType: LinkedType?
) {
    ParagraphTitle(title = stringResource(R.string.text_status))
    Column(modifier = Modifier) {
        // Only statuses whose types include linkedType are shown. A null linkedType keeps only
        // entries that list null. Selection and events use the lowercase enum name, so
        // selectedStatuses must hold lowercase names to show as checked.
        Status.entries.filter { item ->
            item.types.contains(linkedType)
        }.forEach { status ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .toggleable(
                        value = selectedStatuses.contains(status.name.lowercase()),
                        role = Role.Checkbox,
                        onValueChange = {
                            onStatusSelected(FilterEvent.SetStatus(status = status.name.lowercase()))
                        }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Row's toggleable handles the click. A null onCheckedChange keeps the
                // checkbox from firing a second event.
                Checkbox(
                    checked = selectedStatuses.contains(status.name.lowercase()),
                    onCheckedChange = null
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = stringResource(
                        id = if (linkedType == LinkedType.ANIME) {
                            // animeTitle may be null. Such a status shows text_unknown under
                            // anime.
                            status.animeTitle ?: R.string.text_unknown
                        } else {
                            // Every non-anime linkedType, null included, uses mangaTitle.
                            status.mangaTitle
                        }
                    )
                )
            }
        }
    }
}

/**
 * Опции вида медиа
 *
 * @param onKindSelected задание фильтра по виду
 * @param selectedKinds множество выбранных видов
 * @param linkedType тип тайтлов
 */
@Composable
private fun Kind(
    onKindSelected: (filterEvent: FilterEvent) -> Unit,
    selectedKinds: Set<String>,
    linkedType: LinkedType?
) {
    ParagraphTitle(title = stringResource(R.string.text_kind))
    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Kinds match by equality, so a null linkedType shows only kinds whose linkedType is null.
        // The click sends only the lowercase name, so the handler decides whether to add or remove
        // it.
        Kind.entries.filter { item ->
            item.linkedType == linkedType
        }.forEach { kind ->
            FilterChip(
                modifier = Modifier
                    .height(36.dp),
                selected = selectedKinds.contains(kind.name.lowercase()),
                onClick = { onKindSelected(FilterEvent.SetKind(kind = kind.name.lowercase())) },
                label = {
                    Text(text = stringResource(id = kind.title))
                }
            )
        }
    }
}
