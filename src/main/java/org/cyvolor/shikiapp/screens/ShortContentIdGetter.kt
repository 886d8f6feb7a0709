/*
 * Exposes ShortContent's id as a property reference that can read it from an untyped receiver.
 */
package org.cyvolor.shikiapp.screens

import kotlin.jvm.internal.PropertyReference1Impl
import org.cyvolor.shikiapp.models.ui.list.ShortContent

internal object ShortContentIdGetter : PropertyReference1Impl(ShortContent::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a ShortContent throws ClassCastException here.
        return (receiver as ShortContent).id
    }
}
