/*
 * Checks that the catalog shows at start, and again after switching to the news tab and back.
 */
package org.cyvolor.shikiapp

import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun opensCatalogAndSwitchesTabs() {
        text("Звёздная гавань", substring = true)
        click(string(R.string.text_news))
        text("Starlit Harbor gets a second cour")
        click(string(R.string.text_catalog))
        text("Звёздная гавань", substring = true)
    }
}
