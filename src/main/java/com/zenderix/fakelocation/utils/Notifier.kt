/*
 * Shows a message as a short toast in the given context.
 */
package com.zenderix.fakelocation.utils

import android.content.Context
import android.widget.Toast

object Notifier {

    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
