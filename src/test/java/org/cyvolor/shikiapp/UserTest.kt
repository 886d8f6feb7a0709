/*
 * Extension helpers on AppTest open drawer sections, press back and tap icon buttons that have no
 * text. The signed-in tests then cover profiles, friends and dialogs. tapIcon finds a button by
 * its place: in the top bar, under it, or on the row of a given node. It then acts on that button
 * through its id. Friend and message changes are checked against the server's data.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import org.junit.Test

/** Opens a catalog section from the drawer (swiped open) and taps one of its entries. */
internal fun AppTest.openSection(section: Int, entry: String) {
    // Waits for the catalog first, so the swipe lands on a loaded screen.
    text("Звёздная гавань", substring = true)
    // The swipe starts one pixel from the left edge and ends at nine tenths of the width, which
    // opens the drawer.
    rule.onRoot().performTouchInput { swipeRight(startX = 1f, endX = width * 0.9f) }
    click(string(section))
    click(entry)
}

internal fun AppTest.back() {
    Espresso.pressBack()
    rule.waitForIdle()
}

/**
 * Taps a button without text (the app's icons carry no descriptions): [fromEnd] places from the
 * right in the top bar or on the row of [row]; with [below], the first one under the top bar.
 */
internal fun AppTest.tapIcon(fromEnd: Int = 0, row: SemanticsMatcher? = null, below: Boolean = false) {
    fun icons(): List<SemanticsNode> {
        val bar = with(rule.density) { 60.dp.toPx() }
        // This is the vertical span of the first node matching row. When no such node is there, no
        // icons are returned, so await keeps polling.
        val band = row?.let { m ->
            rule.onAllNodes(m).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.let { it.top..it.bottom } ?: return emptyList()
        }
        // positionInRoot, as boundsInRoot is empty for a node without height.
        return rule.onAllNodes(hasClickAction() and !hasText("", substring = true)).fetchSemanticsNodes().filter {
            val y = it.positionInRoot.y
            // With a row, the icon's vertical centre must fall inside its span. Otherwise, below
            // keeps icons whose top is at or under the 60dp bar line, and the default keeps icons
            // that lie wholly above it.
            band?.contains(y + it.size.height / 2) ?: if (below) y >= bar else y + it.size.height < bar
        }.sortedBy { if (below) it.positionInRoot.y else -it.positionInRoot.x }
    }
    // Icons are sorted top to bottom with below, or right to left otherwise, so fromEnd = 0 is the
    // rightmost one. The wait lasts until index fromEnd exists.
    await { icons().size > fromEnd }
    val node = icons()[fromEnd]
    val button = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })
    // Images the host does not decode have no height, and a touch cannot hit them.
    if (node.size.height > 0) button.performClick() else button.performSemanticsAction(SemanticsActions.OnClick)
}

class UserTest : AppTest(signedIn = true) {
    /**
     * Friend ids are turned into strings, so "2" matches whether the data holds the id as an Int
     * or a Long.
     */
    private fun friends() = (server.data.user(1)!!["friend_ids"] as List<*>).map { it.toString() }

    private fun messages(from: Int, to: Int) = synchronized(server.data) {
        server.data.list("messages").filter { it["from_id"] == from && it["to_id"] == to }.map { it["body"] }
    }

    /**
     * The text field is excluded, so text still typed there doesn't count as the sent message
     * showing.
     */
    private fun shown(text: String) = await { rule.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun showsProfileWithClubsFavouritesHistoryAndFriends() {
        openSection(R.string.text_users, "meadow_fox")
        text("Collects wind-up flowers.")
        click(string(R.string.text_clubs))
        text("Night Sky Watchers")
        back()
        gone("Night Sky Watchers")
        click(string(R.string.text_favourite))
        text("Фонари за хребтом")
        click(string(R.string.text_characters))
        text("Тоби Казанэ")
        back()
        gone("Тоби Казанэ")
        click(string(R.string.text_history))
        text("Фонари за хребтом")
        text("Просмотрено")
        back()
        gone("Просмотрено")
        click(string(R.string.text_friends))
        click("quiet_lantern")
        text("My list is private.")
    }

    @Test
    fun removesAndAddsAFriendAfterConfirming() {
        openSection(R.string.text_users, "meadow_fox")
        text("Collects wind-up flowers.")
        // The second icon from the right in the top bar asks for confirmation and then toggles
        // friendship, so user 2 leaves the friend list and then returns to it.
        tapIcon(fromEnd = 1)
        text(string(R.string.text_confirm_remove_friend))
        click(string(R.string.text_confirm))
        await { "2" !in friends() }
        tapIcon(fromEnd = 1)
        text(string(R.string.text_confirm_add_friend))
        click(string(R.string.text_confirm))
        await { "2" in friends() }
    }

    @Test
    fun opensSendsToAndDeletesDialogsOfOwnProfile() {
        text("Звёздная гавань", substring = true)
        click(string(R.string.text_profile))
        text("Watches everything with a harbor in it.")
        tapIcon(fromEnd = 1)
        click("meadow_fox")
        text("Club meeting on Friday.")
        rule.onNode(hasSetTextAction()).performTextInput("See you there")
        // The icon on the text field's row sends the typed message. The message then shows on
        // screen and is stored as sent from user 1 to user 2.
        tapIcon(row = hasSetTextAction())
        shown("See you there")
        assert(messages(1, 2).last() == "See you there")
        back()
        tapIcon(row = hasText("paper_crane"))
        click(string(R.string.text_remove))
        gone("paper_crane")
        // Removing the dialog leaves no messages from user 4 to the signed-in user.
        assert(messages(4, 1).isEmpty())
        text("meadow_fox")
    }

    @Test
    fun dialogButtonOfAnotherProfileOpensTheDialogWithThatUser() {
        openSection(R.string.text_users, "paper_crane")
        text("Reads light novels at dusk.")
        tapIcon()
        text("Volume six is dated!")
        // The dialog shows only messages with paper_crane, not the message from meadow_fox.
        gone("Club meeting on Friday.")
    }
}
