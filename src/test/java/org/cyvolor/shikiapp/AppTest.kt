/*
 * Base class for the app's Robolectric UI tests. Rule order 0 starts a fresh StubServer, points
 * Network at it, installs the Compose resources context provider and clears preferences. Only then
 * does rule order 1 launch MainActivity, so the activity's first requests and preference reads see
 * that state. The helpers poll the semantics tree until a condition holds and turn a timeout into
 * an AssertionError carrying the whole tree.
 */
package org.cyvolor.shikiapp

import android.content.ContentProvider
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.stubs.StubServer
import org.cyvolor.shikiapp.utils.Preferences
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs MainActivity against a fresh API stand-in; [signedIn] tests start with the stand-in's token.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest(private val signedIn: Boolean = false) {
    val server = StubServer()

    /**
     * Order 0 runs before the activity rule creates MainActivity; if it ran later, the app would
     * start with the previous base URL and preferences.
     */
    @get:Rule(order = 0)
    val stub = object : ExternalResource() {
        override fun before() {
            server.start()
            Network.baseUrl = server.url
            // Robolectric starts no manifest provider; Android starts this one before the app.
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(
                Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
            )
            Preferences.init(ApplicationProvider.getApplicationContext())
            // commit writes synchronously, so no preference from an earlier test reaches this
            // launch.
            Preferences.app.edit().clear().commit()
            if (signedIn) {
                Preferences.token = server.token
                Preferences.userId = 1
            }
        }

        override fun after() = server.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /** Waits until a node with [text] shows, and returns the first one. */
    fun text(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // Polls rather than asserting once, because content arrives asynchronously from the
        // server.
        await { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        // Several nodes may share the text; the first in tree order is used.
        return rule.onAllNodesWithText(text, substring).onFirst()
    }

    fun icon(description: String): SemanticsNodeInteraction {
        await { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        return rule.onAllNodesWithContentDescription(description).onFirst()
    }

    fun click(text: String) = text(text).performClick()

    fun string(id: Int, vararg args: Any): String = rule.activity.getString(id, *args)

    /**
     * Passes as soon as no node has the text, including when the text never appeared.
     */
    fun gone(text: String) = await { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Waits for [condition]; on a timeout the screen's semantics tree goes into the failure. */
    fun await(condition: () -> Boolean) = try {
        rule.waitUntil(TIMEOUT, condition)
    } catch (e: ComposeTimeoutException) {
        // A depth of Int.MAX_VALUE prints the full tree into the failure message.
        throw AssertionError(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
    }

    companion object {
        /**
         * Maximum wait in milliseconds for each await.
         */
        const val TIMEOUT = 15_000L
    }
}
