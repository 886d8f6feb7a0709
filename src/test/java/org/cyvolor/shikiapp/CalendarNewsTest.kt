package org.cyvolor.shikiapp

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class CalendarNewsTest : DetailAppTest() {
    @Test
    fun calendarShowsTrendingAndUpdatesAndOpensOngoing() {
        click(string(R.string.text_calendar))
        text("Сейчас на экранах")
        // Top edge of the updates header; trending entries must lie above it.
        val updates = text("Обновления аниме").fetchSemanticsNode().boundsInRoot.top
        await { nodes("Звёздная гавань").any { it.boundsInRoot.bottom < updates } } // trending, above the updates
        text("Заводной луг: Вторая весна") // only in the updates feed
        iconButton(1, count = 2) // all updates, listed with kind and season
        text("${string(R.string.kind_anime_tv)} · ${string(R.string.season_summer)} 2023")
        back()
        iconButton(0, count = 2) // all ongoing: the catalog lists only the ongoing title
        // Only the ongoing title's score 8.21 remains. The others' scores, including 0.0 for an
        // unscored title, disappear.
        await { nodes("8.21").size == 1 && listOf("7.64", "8.05", "0.0").all { nodes(it).isEmpty() } }
    }

    @Test
    fun newsListAndDetail() {
        click(string(R.string.text_news))
        // News dates show as day.month.year.
        text("11.12.2026", substring = true)
        click("Starlit Harbor gets a second cour")
        text("The studio announced a second cour of Starlit Harbor.")
        iconButton(1, count = 2) // comments
        text("Finally, more harbor!"); text("I hope the lighthouse gets its own episode.")
        back()
        // The comments must be gone before the footer is searched, or its nodes would be mixed up
        // with them.
        gone("Finally, more harbor!")
        // The footer's video preview comes first; the second picture opens as "2 of 2".
        rule.onAllNodes(hasClickAction() and hasParent(hasScrollToIndexAction()))[2].performClick()
        text(string(R.string.text_image_of, 2, 2))
    }

    private fun nodes(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes()
}
