/*
 * Shows short toast messages through the context held by CTApp.
 */
package com.cytaria.wifi.redrabbit.util

import android.widget.Toast
import com.cytaria.wifi.redrabbit.CTApp

object ToastUtils {

    /**
     * Callers pass only text; call on a thread with a Looper.
     */
    fun showShort(text: String) = Toast.makeText(CTApp.context, text, Toast.LENGTH_SHORT).show()
}
