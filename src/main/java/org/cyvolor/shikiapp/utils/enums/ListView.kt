/*
 * Layout choices for lists, each with its preference label.
 */
package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

enum class ListView(val title: Int) {
    COLUMN(R.string.preference_list_view_column),
    GRID(R.string.preference_list_view_grid)
}
