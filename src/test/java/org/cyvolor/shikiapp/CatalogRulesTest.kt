/*
 * Checks that the filter controls turn into the catalog's query variables by watching which seeded
 * titles remain, and covers an empty search and a failed first load. CatalogRulesTest opens the
 * panel with openFilters. It expects the year and season changes to show in the list without
 * applyFilters, while the score slider, duration, rating and order are confirmed with
 * applyFilters. CatalogOfflineTest points Network at a port that was just freed, so the first load
 * fails. It then starts the server and taps the retry button next to the error.
 */
package org.cyvolor.shikiapp

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.stubs.StubServer
import org.cyvolor.shikiapp.utils.Preferences
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** The rules the catalog rests on: the filters as query variables, and a search that finds nothing. */
class CatalogRulesTest : AppTest() {
    @Test
    fun seasonAndScoreBecomeQueryVariables() {
        // Waits for the first page before filtering, so the later gone checks reflect the filters
        // and not a list that has not loaded yet.
        text("Звёздная гавань")
        openFilters()
        // Years 2022-2026 -> season "2022_2026": the 2027 announcement goes.
        text(string(R.string.text_start_year)).performTextInput("2022")
        text(string(R.string.text_end_year)).performTextInput("2026")
        gone("Заводной луг: Вторая весна")
        text("Заводной луг")
        text("Фонари за хребтом")
        // Autumn of those years -> "fall_2022,...,fall_2026": only the autumn 2026 title is left.
        click(string(R.string.season_autumn))
        gone("Заводной луг")
        gone("Фонари за хребтом")
        text("Звёздная гавань")
        // A minimum score of 9 -> score 9: none of them.
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText(string(R.string.text_sorting))))
            .performScrollToNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // The slider is found by its SetProgress action, and setting 9 directly avoids working out
        // a drag position.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(9f) }
        applyFilters()
        gone("Звёздная гавань")
    }

    @Test
    fun durationRatingAndOrderBecomeQueryVariables() {
        text("Звёздная гавань")
        // Episodes over 30 minutes -> duration "F": the movie alone.
        openFilters()
        clickFilter(string(R.string.duration_F))
        applyFilters()
        text("Фонари за хребтом")
        gone("Звёздная гавань")
        // Rated PG instead -> rating "pg".
        openFilters()
        // Tapping the duration chip a second time clears it, so only the rating applies.
        clickFilter(string(R.string.duration_F))
        clickFilter(string(R.string.rating_pg))
        applyFilters()
        text("Заводной луг")
        gone("Фонари за хребтом")
        gone("Звёздная гавань")
        // Highest id first -> order "id_desc": the announcement comes above the first season.
        openFilters()
        // onNode requires exactly one DropdownList node, the order selector; clicking it opens the
        // options.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList)).performClick()
        text(string(R.string.order_id_desc))
        // The option text can match more than one node while the menu is open; the last one is
        // taken and clicked through its semantics action.
        rule.onAllNodesWithText(string(R.string.order_id_desc)).onLast().performSemanticsAction(SemanticsActions.OnClick)
        applyFilters()
        // The order is checked by vertical position; because top gives Float.MAX_VALUE for a
        // missing title, the condition never holds while the announcement is absent.
        await { top("Заводной луг: Вторая весна") < top("Заводной луг") }
    }

    /**
     * Top edge of the first node with the text, or Float.MAX_VALUE when none exists.
     */
    private fun top(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top ?: Float.MAX_VALUE

    @Test
    fun searchThatFindsNothingShowsAnEmptyListAndBackClearsIt() {
        text("Звёздная гавань")
        // onNode fails unless exactly one text field exists, so the search field is the only one
        // on screen.
        rule.onNode(hasSetTextAction()).performTextReplacement("no such title")
        gone("Звёздная гавань")
        // An empty result must not show the error text: finding no matches is not a failure.
        gone(string(R.string.common_error))
        // The top bar's arrow clears the search.
        val buttons = rule.onAllNodes(iconButton)
        val nodes = buttons.fetchSemanticsNodes()
        // Picks the icon-only button with the smallest left edge.
        buttons[nodes.indices.minBy { nodes[it].boundsInRoot.left }].performClick()
        text("Звёздная гавань")
    }
}

/** Starts the app with the API unreachable (a closed port); the server comes up later. */
@RunWith(RobolectricTestRunner::class)
class CatalogOfflineTest {
    private val server = StubServer()

    @get:org.junit.Rule(order = 0)
    val offline = object : ExternalResource() {
        override fun before() {
            // ServerSocket(0) takes a free port and use closes it at once, so nothing listens
            // there and the requests fail to connect.
            Network.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
            Preferences.init(ApplicationProvider.getApplicationContext())
            Preferences.app.edit().clear().commit()
        }

        // stop runs after every test, even though the server is started only inside the test.
        override fun after() = server.stop()
    }

    @get:org.junit.Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun errorScreenRetriesOnceTheServerIsBack() {
        val error = rule.activity.getString(R.string.common_error)
        // With nothing listening, the first catalog load fails and the error text appears.
        shows(error)
        // start returns the server itself, so its url can be read in the same expression.
        Network.baseUrl = server.start().url
        // The retry button is the icon-only button whose parent also holds the error text.
        rule.onNode(iconButton and hasParent(hasAnyChild(hasText(error)))).performClick()
        shows("Звёздная гавань")
    }

    private fun shows(text: String) =
        rule.waitUntil(AppTest.TIMEOUT) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
