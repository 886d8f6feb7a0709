/*
 * Shows a short toast with one fixed message for true and another for false, as a suspend
 * (Boolean) -> Unit.
 */
package org.cyvolor.shikiapp.screens

import android.content.Context
import android.widget.Toast

internal class ResultToast(private val context: Context) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(success: Boolean) {
        Toast.makeText(
            context,
            if (success) "Успешно!" else "Ошибка!",
            Toast.LENGTH_SHORT,
        ).show()
    }

}
