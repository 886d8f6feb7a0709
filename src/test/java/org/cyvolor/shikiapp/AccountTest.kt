/*
 * Drives sign-in and sign-out through MainActivity against the test server. clickBarButton finds
 * top-bar icon buttons by position: it takes the clickable on-screen nodes, keeps those within
 * 24dp of the topmost one and picks the rightmost or leftmost of them. The account test checks the
 * client id and redirect of the authorize URL. It then delivers the server's redirect to the
 * activity as a new VIEW intent and checks the stored token and user id. Finally it signs out and
 * confirms that the lists tab also asks for a login.
 */
package org.cyvolor.shikiapp

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Clicks the top bar's button at the right (or left) end: the app's icon buttons carry no labels. */
internal fun AppTest.clickBarButton(right: Boolean) {
    rule.waitForIdle()
    // Nodes whose left edge lies left of the screen are dropped, so off-screen elements never
    // count as part of the bar.
    val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.left >= 0 }
    val top = nodes.minOf { it.boundsInRoot.top }
    // The 24dp band groups buttons whose top edges differ slightly into the same row.
    val row = nodes.filter { it.boundsInRoot.top < top + 24 * rule.density.density }
    val node = if (right) row.maxBy { it.boundsInRoot.right } else row.minBy { it.boundsInRoot.left }
    rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
}

class AccountTest : AppTest() {
    @Test
    fun signsInThroughRedirectAndOut() {
        click(string(R.string.text_profile))
        click(string(R.string.text_login))
        // Tapping login starts another activity, and its data is the authorize URL the app built.
        val authorize = shadowOf(rule.activity).nextStartedActivity.data!!
        assertEquals(server.url + "oauth/authorize", authorize.toString().substringBefore('?'))
        assertEquals(Network.CLIENT_ID, authorize.getQueryParameter("client_id"))
        assertEquals(Network.REDIRECT_URI, authorize.getQueryParameter("redirect_uri"))
        // The stand-in plays the browser: the authorize page redirects back into the app with a code.
        val redirect = (URL(authorize.toString()).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        rule.runOnUiThread {
            InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(rule.activity, Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        }
        text("harbor_keeper")
        assertEquals(server.token, Preferences.token)
        assertEquals(1L, Preferences.userId)

        // On the profile screen, the leftmost bar button signs out.
        clickBarButton(right = false)
        text(string(R.string.text_login))
        assertNull(Preferences.token)
        click(string(R.string.text_lists))
        click(string(R.string.text_to_profile))
        text(string(R.string.text_login))
    }
}
