/*
 * Compose UI tests for the detail pages, each starting from one anime's catalog entry.
 * DetailAppTest adds helpers that find nodes by semantics. Where a node can only be told apart by
 * its place on screen, they read the current tree, pick the node, and act on it through a matcher
 * for its id. DetailTest walks from the anime to its sections, comments, sheet, related manga, a
 * character and a person, checking the texts each page shows.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Test

/** Detail-screen helpers, shared with CalendarNewsTest. */
abstract class DetailAppTest : AppTest() {
    /** Taps the [index]-th icon-only button (top bar first, left to right) once [count] of them show. */
    fun iconButton(index: Int, count: Int = index + 1) {
        // An icon-only button has the Button role and no text. Every text contains the empty
        // string, so the negated substring match drops any node that has text.
        val m = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasText("", substring = true)
        // The list is re-read on each call because the tree changes while await polls. It is
        // sorted top to bottom, then left to right, so index 0 is the top-left button.
        val nodes = { rule.onAllNodes(m).fetchSemanticsNodes().sortedWith(compareBy({ it.positionInRoot.y }, { it.positionInRoot.x })) }
        // This waits for count buttons, not index + 1. For example, iconButton(1, count = 3) waits
        // for three buttons before taking the second, so a page still adding its third button is
        // not read early.
        await { nodes().size >= count }
        val id = nodes()[index].id
        // A sorted position cannot be written as a matcher, so the chosen node is found again by
        // its id, which onNode matches exactly once.
        rule.onNode(SemanticsMatcher("node $id") { it.id == id }).performClick()
    }

    fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Scrolls the screen's list to the entry with [text]. */
    fun scrollTo(text: String) {
        // This scrolls the first scrollable node in tree order; on a screen with several
        // scrollable containers, only that one is scrolled.
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
    }

    fun scrollClick(text: String) {
        scrollTo(text)
        click(text)
    }

    /** Taps the "show all" button of the section titled [section]. */
    fun showAll(section: Int) {
        scrollTo(string(section))
        val y = text(string(section)).fetchSemanticsNode().boundsInRoot.center.y
        val all = hasText(string(R.string.text_show_all_s)) or hasText(string(R.string.text_show_all_m))
        // Of all the show-all buttons, this takes the one whose centre is nearest the section
        // title's centre, so each section opens its own list. minBy throws when no such button
        // exists.
        val id = rule.onAllNodes(all).fetchSemanticsNodes().minBy { Math.abs(it.boundsInRoot.center.y - y) }.id
        // The row may sit under the top bar after the scroll, where a touch would hit the bar.
        rule.onNode(SemanticsMatcher("node $id") { it.id == id }).performSemanticsAction(SemanticsActions.OnClick)
    }
}

class DetailTest : DetailAppTest() {
    /**
     * Opens the anime from the catalog, then looks for the detail heading, which joins both names
     * with a slash.
     */
    private fun openAnime() {
        click("Звёздная гавань")
        text("Звёздная гавань / Starlit Harbor")
    }

    @Test
    fun animeShowsMappedFields() {
        openAnime()
        // Each listed text must show on the page: episodes as aired / total, studio, score, age
        // rating, status and kind.
        listOf("10 / 24", "Brightwave Studio", "8.21", "PG-13", string(R.string.status_ongoing_anime),
            string(R.string.kind_anime_tv)).forEach { text(it) }
        text("A young cartographer maps", substring = true)
        scrollTo("Мира Цукисиро")
        gone("Орен Хейл") // a supporting character shows only in the full list
    }

    @Test
    fun animeSectionsOpen() {
        openAnime()
        // Each section opens from its show-all button, and back returns to the anime before the
        // next one opens.
        showAll(R.string.text_related)
        text("Адаптация"); text("Железный чайный сад")
        back()
        showAll(R.string.text_characters)
        text("Орен Хейл")
        back()
        showAll(R.string.text_authors)
        text("Дайсукэ Оримото"); text("Эми Кадзахая")
        back()
        iconButton(1, count = 3) // comments
        text("Episode ten was beautiful.")
        back()
        iconButton(2, count = 3) // the sheet
        click(string(R.string.text_similar))
        text("Фонари за хребтом"); text("Заводной луг")
        back()
        click(string(R.string.text_statistics))
        text("890"); text(string(R.string.status_watching_anime)); text("140")
        back()
        click(string(R.string.text_external_links))
        text("Официальный сайт"); text("Википедия")
    }

    @Test
    fun mangaShowsMappedFields() {
        openAnime()
        scrollClick("Железный чайный сад")
        text("Железный чайный сад / Iron Tea Garden")
        listOf(string(R.string.text_manga), "Hanamori Shoten", "7.2", string(R.string.status_ongoing_manga)).forEach { text(it) }
        gone(string(R.string.text_volumes)) // an ongoing manga hides volumes and chapters
        scrollTo("Мира Цукисиро"); scrollTo("Эми Кадзахая"); scrollTo("Звёздная гавань")
        iconButton(1, count = 2) // the sheet (no comments)
        click(string(R.string.text_similar))
        click("Заводной луг")
        text("Заводной луг / Clockwork Meadow")
        // Clockwork Meadow is a released manga, so its volumes and chapters show, unlike the
        // ongoing manga above.
        text(string(R.string.text_volumes)); text("8"); text("52"); text(string(R.string.status_released_manga))
        iconButton(1, count = 3) // comments
        text("The last volume made me cry.")
    }

    @Test
    fun characterShowsMappedFields() {
        openAnime()
        scrollClick("Мира Цукисиро")
        text(string(R.string.text_character))
        listOf("Мира Цукисиро", "月城ミラ", "Star Mapper", "A cartographer who never gets lost.").forEach { text(it) }
        scrollTo("Звёздная гавань"); scrollTo("Железный чайный сад")
        scrollClick("Харука Минасэ") // the seyu opens with their comments
        text("水瀬遥")
        iconButton(1, count = 2)
        text("Her voice is so calm.")
    }

    @Test
    fun personShowsMappedFields() {
        openAnime()
        scrollClick("Эми Кадзахая")
        listOf("風早恵美", "Мангака", "https://kazahaya.example/").forEach { text(it) }
        scrollTo("Заводной луг")
        scrollClick("Бумажные журавли в сумерках") // a light novel opens as ranobe
        text("Бумажные журавли в сумерках / Paper Cranes at Dusk")
        text(string(R.string.text_ranobe)); text("Yukimichi Bunko")
    }
}
