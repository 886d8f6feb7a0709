package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.utils.enums.Order

// Shows a title, then a read-only field with the current sort order
// and a menu that lists every order and reports the chosen one.
@Composable
private fun Sorting(onEvent: (FilterEvent) -> Unit, order: Order) {
    // Open state is remembered only while this stays composed, so the menu starts closed again
    // afterwards.
    var expanded by remember { mutableStateOf(false) }

    ParagraphTitle(stringResource(R.string.text_sorting))
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.padding(top = 8.dp)
    ) {
        val textFieldColors = ExposedDropdownMenuDefaults.textFieldColors()

        // The field never edits its own text. It changes only when the caller passes a new order
        // back after SetOrder, because no selection is kept here.
        OutlinedTextField(
            value = stringResource(order.title),
            onValueChange = { },
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded)
            },
            singleLine = true,
            colors = textFieldColors,

            modifier = Modifier
                .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
        )

        // Dismissing by tapping outside only closes the menu and sends no event.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // The lambda's order shadows the parameter, so each item shows and sends its own
            // entry. The current order is listed too, and picking it still sends SetOrder.
            Order.entries.forEach { order ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(order.title),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    onClick = {
                        onEvent(FilterEvent.SetOrder(order))
                        expanded = false
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
