package org.cyvolor.shikiapp.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.verify.domain.DomainVerificationManager
import android.content.pm.verify.domain.DomainVerificationUserState
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.ui.text.AnnotatedString

/**
 * The system screen where the user lets the app open its links.
 */
fun Context.appLinksSettings(): Intent =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        /**
         * From Android 12 the open-by-default page is the one listing link domains. Earlier
         * versions open the app details page.
         */
        Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, Uri.parse("package:$packageName"))
    else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))

/**
 * True when every link domain of the app may open in it (always before Android 12, and when the
 * system reports no state).
 */
fun Context.isDomainVerified(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    // A null service or user state returns true, so no prompt appears.
    val state = getSystemService(DomainVerificationManager::class.java)
        ?.getDomainVerificationUserState(packageName) ?: return true
    // Only DOMAIN_STATE_NONE fails the check; selected and verified domains both pass. An empty
    // map also returns true.
    return state.hostToStateMap.values.all { it != DomainVerificationUserState.DOMAIN_STATE_NONE }
}

/**
 * A string resource as list-preference text; with format, value is put into that resource
 * instead ("64 MB").
 */
fun valueToText(value: Int, context: Context, format: Int? = null): AnnotatedString =
    AnnotatedString(if (format == null) context.getString(value) else context.getString(format, value))
