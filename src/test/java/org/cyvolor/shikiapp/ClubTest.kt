package org.cyvolor.shikiapp

import androidx.compose.ui.test.isDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// At widths over 320dp (the framework's preferred dialog width) the host measures a dialog twice a
// pass, and one with a text field or a zoomable image then never settles; a 320dp screen has one pass.
@Config(qualifiers = "w320dp-h891dp")
class ClubTest : AppTest(signedIn = true) {
    /**
     * Ids become strings, so the check ignores the number type they are stored as.
     */
    private fun members(id: Int) = (server.data.find("clubs", id)!!["member_ids"] as List<*>).map { it.toString() }

    // The catalog's club cells open nothing, so a club opens from a user's clubs.
    private fun openClub(name: String) {
        openSection(R.string.text_users, "meadow_fox")
        click(string(R.string.text_clubs))
        click(name)
    }

    /**
     * Only the latest toast is checked, so an earlier toast cannot satisfy the wait.
     */
    private fun toast(id: Int) = await { ShadowToast.getTextOfLatestToast() == string(id) }

    @Test
    fun opensClubWithItsListsImagesAndOtherClubs() {
        openClub("Clockwork Enthusiasts")
        text("Everything about wind-up meadows and clocks.")
        listOf(
            R.string.text_anime to "Заводной луг: Вторая весна",
            R.string.text_manga to "Заводной луг",
            R.string.text_ranobe to "Бумажные журавли в сумерках",
            R.string.text_characters to "Тоби Казанэ",
            R.string.text_members to "paper_crane"
        ).forEach { (chip, entry) ->
            click(string(chip))
            text(entry)
            // The manga list must not show the anime sequel.
            if (chip == R.string.text_manga) gone("Заводной луг: Вторая весна")
            back()
            gone(entry)
        }
        click(string(R.string.text_pictures))
        // The pictures are the grid's buttons without text, below the top bar.
        tapIcon(below = true)
        await { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        // Two backs leave the opened image and then the pictures list.
        back()
        back()
        tapIcon()
        click(string(R.string.text_clubs))
        click("Night Sky Watchers")
        text("Stars, harbors and lanterns.")
    }

    @Test
    fun joinsAndLeavesAClubOnTheServer() {
        openClub("Night Sky Watchers")
        text("Stars, harbors and lanterns.")
        tapIcon()
        click(string(R.string.text_join_club))
        toast(R.string.text_successfully_joined_club)
        // Joining appends the signed-in user, id 1, after members 2 and 3.
        assertEquals(listOf("2", "3", "1"), members(502))
        // A fresh read of the club knows the membership: its sheet offers to leave.
        back()
        // Reopening reads the club again rather than reusing the earlier state.
        click("Night Sky Watchers")
        text("Stars, harbors and lanterns.")
        tapIcon()
        click(string(R.string.text_leave_club))
        toast(R.string.text_successfully_leave_club)
        assertEquals(listOf("2", "3"), members(502))
    }

    @Test
    fun failedJoinShowsTheErrorAndKeepsTheOffer() {
        openClub("Night Sky Watchers")
        text("Stars, harbors and lanterns.")
        // The data is edited under its lock, since the server thread reads it. Without club 502
        // the join request fails.
        synchronized(server.data) { server.data.list("clubs").removeAll { it["id"] == 502 } }
        tapIcon()
        click(string(R.string.text_join_club))
        toast(R.string.common_error)
        // After the failure the sheet still offers to join.
        text(string(R.string.text_join_club))
    }
}
