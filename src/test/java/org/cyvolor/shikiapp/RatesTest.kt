/*
 * Signed-in Compose UI tests that favourite, rate, re-rate and delete titles from detail pages and
 * from the user's lists, then read the server's data to confirm each change. The private helpers
 * read that data under its lock and return copies. They also drive the rate dialog's status menu
 * and its save and delete buttons, and click nodes the 320dp screen leaves out of reach.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

// At widths over 320dp (the framework's preferred dialog width) the host measures a dialog twice a
// pass, and one with a text field or a zoomable image then never settles; a 320dp screen has one pass.
@Config(qualifiers = "w320dp-h891dp")
class RatesTest : AppTest(signedIn = true) {
    /**
     * Takes a snapshot of the rate with this id under the lock on server.data; the result is null
     * once the rate is gone.
     */
    private fun rate(id: Int) = synchronized(server.data) { server.data.find("user_rates", id)?.toMap() }

    /**
     * User 1 is the signed-in user; this finds that user's rate for a target type and id.
     */
    private fun rateOf(type: String, target: Int) = synchronized(server.data) { server.data.rateOf(1, type, target)?.toMap() }

    private fun favoured(kind: String, id: Int) = synchronized(server.data) { server.data.faved(kind, id) }

    /** Picks [text] from an open menu (a popup over the screen, so the last match). */
    private fun pick(text: String) {
        text(text)
        // The helper first waits for the text. The field beneath can show the same text, so the
        // click goes to the last match through its click action.
        rule.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Opens the menu of the rate dialog's status field. */
    private fun chooseStatus() {
        // The field is matched by its label together with the dropdown role, so menu entries with
        // the same text don't match. The helper waits for the field before clicking it.
        val field = hasText(string(R.string.text_status)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList)
        await { rule.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(field).performClick()
    }

    /** Saves the rate; the dialog closes once the server has it. */
    private fun save() {
        click(string(R.string.text_save))
        // Waiting for the save button to vanish is how the test waits for the dialog to close.
        gone(string(R.string.text_save))
    }

    /** The bin button next to a dialog's [title]. */
    private fun bin(title: String) {
        // Any clickable node that shares a parent with the title counts, searched in the unmerged
        // tree; the topmost one is taken.
        val bins = hasClickAction() and hasAnySibling(hasText(title))
        await { rule.onAllNodes(bins, true).fetchSemanticsNodes().isNotEmpty() }
        val id = rule.onAllNodes(bins, true).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.id
        rule.onNode(SemanticsMatcher("node $id") { it.id == id }, true).performClick()
    }

    /** Clicks through the node's action: the tab may lie out of view at this width. */
    private fun tap(text: String) = text(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun favouriteAndRateFromDetail() {
        click("Звёздная гавань")
        text("A young cartographer", substring = true)
        clickBarButton(right = true)
        // The anime starts as a favourite, so the first tap removes it and the second adds it
        // back.
        click(string(R.string.text_remove_fav))
        text(string(R.string.text_add_fav))
        assertFalse(favoured("animes", 101))
        click(string(R.string.text_add_fav))
        text(string(R.string.text_remove_fav))
        assertTrue(favoured("animes", 101))

        click(string(R.string.text_change_rate))
        // 10 is the episode count already stored for this anime, matching the 10/24 shown in
        // listsByStatusWithIncrementAndEdit.
        text("10")
        chooseStatus()
        pick(string(R.string.status_completed_anime))
        save()
        text(string(R.string.text_change_rate))
        assertEquals("completed", rate(1001)!!["status"])
        // The next read shows the stored rate.
        click(string(R.string.text_change_rate))
        text(string(R.string.status_completed_anime))
    }

    @Test
    fun deletesAndCreatesMangaRate() {
        click(string(R.string.text_lists))
        text("Заводной луг: Вторая весна")
        clickBarButton(right = true)
        click(string(R.string.status_completed_manga))
        click("Заводной луг")
        text("The original story", substring = true)
        clickBarButton(right = true)
        click(string(R.string.text_change_rate))
        // Deleting from the dialog leaves no rate, so the button changes to adding one.
        bin(string(R.string.text_change_rate))
        text(string(R.string.text_add_rate))
        assertNull(rateOf("Manga", 201))
        click(string(R.string.text_add_rate))
        // The new dialog asks for chapters, which shows it rates a manga.
        text(string(R.string.text_rate_chapters))
        chooseStatus()
        pick(string(R.string.status_planned))
        save()
        text(string(R.string.text_change_rate))
        assertEquals("planned", rateOf("Manga", 201)!!["status"])
    }

    @Test
    fun listsByStatusWithIncrementAndEdit() {
        click(string(R.string.text_lists))
        text("Заводной луг: Вторая весна")
        click(string(R.string.status_watching_anime))
        text("Просмотрено 10/24", substring = true)
        // Taps 32dp in from the card's bottom-right corner. The shown count then goes from 10/24
        // to 11/24 and the stored episodes become 11.
        text("Звёздная гавань").performTouchInput { this.click(Offset(width - 32.dp.toPx(), height - 32.dp.toPx())) }
        text("Просмотрено 11/24", substring = true)
        assertEquals(11, rate(1001)!!["episodes"])

        // A long press opens the rate dialog for the card.
        text("Звёздная гавань").performTouchInput { longClick() }
        chooseStatus()
        pick(string(R.string.status_dropped))
        save()
        // A dropped title leaves the watching tab and shows on the dropped tab.
        gone("Звёздная гавань")
        assertEquals("dropped", rate(1001)!!["status"])
        tap(string(R.string.status_dropped))
        text("Звёздная гавань")

        text("Звёздная гавань").performTouchInput { longClick() }
        bin(string(R.string.text_change))
        gone("Звёздная гавань")
        assertNull(rate(1001))
        // A tab two pages away: the pager passes a page on its way there.
        tap(string(R.string.status_completed_anime))
        text("Заводной луг")
    }

    @Test
    fun closedListOfAnotherUser() {
        text("Звёздная гавань", substring = true)
        // Swipes the screen right to open the drawer.
        rule.onRoot().performTouchInput { swipeRight() }
        click(string(R.string.text_users))
        click("quiet_lantern")
        text("My list is private.")
        val arrow = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        // Clicks the button beside the lists heading, looked up in the unmerged tree.
        rule.onNode(arrow and hasAnySibling(hasText(string(R.string.text_lists))), true).performClick()
        text(string(R.string.text_profile_closed))
    }
}
