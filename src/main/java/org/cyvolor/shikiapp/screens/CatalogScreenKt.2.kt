package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.utils.enums.PeopleFilterItem

@Composable
private fun DialogFiltersP(
    set: Set<PeopleFilterItem>, onEvent: (FilterEvent) -> Unit, onDismiss:() -> Unit) {
    // Each toggle is sent through onEvent at once, so there is nothing to confirm and dismissing
    // does not undo earlier choices.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() }
            ) {
                Text(text = stringResource(R.string.cancel_dialog))
            }
        },
        title = {
            Text(
                text = stringResource(R.string.roles).uppercase(),
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One row per enum entry, in declaration order; every entry needs a title
                // resource.
                for (item in PeopleFilterItem.entries) {
                    // The row only reports taps, and its checked state comes entirely from set.
                    // SetRole carries the item but not the new value, so the handler must flip
                    // membership and pass back an updated set, or the box never changes.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .toggleable(
                                value = item in set,
                                role = Role.Checkbox,
                                onValueChange = { onEvent(FilterEvent.SetRole(item)) }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The whole row handles toggling, so the checkbox itself is not interactive
                        Checkbox(
                            checked = item in set,
                            onCheckedChange = null
                        )
                        Text(
                            text = stringResource(item.title),
                            modifier = Modifier.padding(start = 16.dp),
                            style = MaterialTheme.typography.bodyLarge
                        )

                    }
                }
            }
        }
    )
}
