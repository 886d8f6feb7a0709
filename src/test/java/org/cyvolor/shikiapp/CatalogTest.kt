/*
 * Exercises the catalog tab: paging, opening an entry, switching sections through the drawer,
 * search, the filter dialog and the people role filter. The init block runs at construction,
 * before the rules start the server, and appends 30 ona titles so the anime list spans two pages.
 * The file also holds the shared helpers (the iconButton matcher, openFilters, clickFilter and
 * applyFilters), which other test classes use through the AppTest receiver.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.junit.Test

/** The catalog tab: sections, search, filters, paging and opening an entry. */
class CatalogTest : AppTest() {
    init {
        // 30 more anime after the four of data.json (same score as the last one), so the list needs a second page.
        val last = server.data.list("animes").last()
        repeat(30) { i ->
            server.data.list("animes") += LinkedHashMap(last).apply {
                // Ids run from 1001 to 1030 and the names count from 1 to 30.
                put("id", 1001L + i); put("name", "Spare ${i + 1}"); put("russian", "Запасной ${i + 1}")
                put("kind", "ona"); put("status", "released"); put("genre_ids", listOf<Any>())
            }
        }
    }

    @Test
    fun animeListPagesIn() {
        text("Звёздная гавань")
        // "Запасной 30" is the 34th entry: it comes with the second page of 20.
        await {
            // performScrollToNode throws while the node is not yet in the list; runCatching turns
            // that into a false that is retried until the second page arrives.
            runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText("Запасной 30")) }.isSuccess
        }
    }

    @Test
    fun entryOpensItsDetailScreen() {
        click("Звёздная гавань")
        text("A young cartographer maps a harbor whose stars move every night.")
        text("Звёздная гавань / Starlit Harbor")
    }

    @Test
    fun drawerSwitchesSections() {
        text("Звёздная гавань")
        section(R.string.text_manga)
        text("Железный чайный сад")
        gone("Бумажные журавли в сумерках") // a light novel: ranobe only
        gone("Звёздная гавань")
        section(R.string.text_ranobe)
        text("Бумажные журавли в сумерках")
        gone("Железный чайный сад")
        section(R.string.text_characters)
        text("Мира Цукисиро")
        section(R.string.text_people)
        text("Харука Минасэ")
        section(R.string.text_users)
        text("meadow_fox")
        section(R.string.text_clubs)
        text("Clockwork Enthusiasts")
        section(R.string.text_anime)
        text("Звёздная гавань")
    }

    @Test
    fun searchNarrowsTheList() {
        text("Звёздная гавань")
        // A lowercase query still finds the capitalized titles.
        rule.onNode(hasSetTextAction()).performTextInput("заводной")
        text("Заводной луг")
        text("Заводной луг: Вторая весна")
        gone("Звёздная гавань")
    }

    @Test
    fun filterDialogChangesWhatIsLoaded() {
        text("Звёздная гавань")
        openFilters()
        click(string(R.string.kind_anime_movie))
        applyFilters()
        text("Фонари за хребтом")
        gone("Звёздная гавань")
        gone("Заводной луг")

        // Off again, and comedies instead; then only the announced one of them.
        openFilters()
        // Tapping the movie kind again clears it, so comedy becomes the only filter.
        clickFilter("Комедия")
        clickFilter(string(R.string.kind_anime_movie))
        applyFilters()
        text("Заводной луг")
        text("Заводной луг: Вторая весна")
        gone("Фонари за хребтом")
        gone("Звёздная гавань")
        openFilters()
        // The earlier choices persist, so the status narrows the comedy results.
        click(string(R.string.status_anons))
        applyFilters()
        text("Заводной луг: Вторая весна")
        gone("Заводной луг")
    }

    @Test
    fun peopleRoleFilter() {
        text("Звёздная гавань")
        section(R.string.text_people)
        text("Харука Минасэ")
        openFilters()
        // The role filter applies at once, with no apply step.
        click(string(R.string.text_mangaka))
        text("Эми Кадзахая")
        gone("Харука Минасэ")
        gone("Дайсукэ Оримото")
        // Cancel closes the dialog but keeps the chosen role, as the next check shows.
        click(string(R.string.text_cancel))
        // The dialog counts as closed once its uppercased roles heading is gone.
        gone(string(R.string.roles).uppercase())
        text("Эми Кадзахая")
    }

    /** Swipes the drawer open and picks a section. */
    private fun section(title: Int) {
        // Swiping right from the root opens the drawer.
        rule.onRoot().performTouchInput { swipeRight() }
        rule.waitForIdle()
        click(string(title))
        rule.waitForIdle()
    }
}

/**
 * A button with no Text property, or with empty text, counts as icon-only.
 */
internal val iconButton = SemanticsMatcher("icon-only button") {
    it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
        it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
}

/** The top bar's filter button: the rightmost icon-only button. */
internal fun AppTest.openFilters() {
    // Waits until at least two icon-only buttons exist before trusting the rightmost one to be the
    // filter button.
    await { rule.onAllNodes(iconButton).fetchSemanticsNodes().size >= 2 }
    val buttons = rule.onAllNodes(iconButton)
    val nodes = buttons.fetchSemanticsNodes()
    // Picks the icon-only button with the largest left edge.
    buttons[nodes.indices.maxBy { nodes[it].boundsInRoot.left }].performClick()
    rule.waitForIdle()
}

/** Scrolls the filters to [text] and taps it. */
internal fun AppTest.clickFilter(text: String) {
    // The filter list is the scrollable container that holds the checkboxes.
    val filters = hasScrollAction() and hasAnyDescendant(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox))
    // Retries the scroll, because the filter options may still be loading.
    await { runCatching { rule.onNode(filters).performScrollToNode(hasText(text)) }.isSuccess }
    click(text)
}

/** The filters' apply button; the panel closes. */
internal fun AppTest.applyFilters() {
    // Found by a literal content description rather than a string resource.
    icon("Применить").performClick()
    // The panel counts as closed once the sorting label is gone.
    gone(string(R.string.text_sorting))
}
