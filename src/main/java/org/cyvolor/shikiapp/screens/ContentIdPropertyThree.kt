/*
 * A file-private singleton that acts as Content::id by forwarding every property member to it.
 */
package org.cyvolor.shikiapp.screens

import kotlin.reflect.KProperty1

import org.cyvolor.shikiapp.models.ui.list.Content

private data object ContentIdPropertyThree : KProperty1<Content, String> by Content::id
