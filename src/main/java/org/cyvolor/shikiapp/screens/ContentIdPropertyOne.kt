/*
 * Exposes Content's id as a named singleton property that hands every property call to
 * Content::id.
 */
package org.cyvolor.shikiapp.screens

import kotlin.reflect.KProperty1

import org.cyvolor.shikiapp.models.ui.list.Content

data object ContentIdPropertyOne : KProperty1<Content, String> by Content::id
