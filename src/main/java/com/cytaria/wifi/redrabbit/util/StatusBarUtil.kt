/*
 * Pushes a view down by the status bar's height, and sets the light status bar flag.
 */
package com.cytaria.wifi.redrabbit.util

import android.app.Activity
import android.view.View

object StatusBarUtil {

    /** Adds the status bar's height to the view's top padding, and to its height where that is fixed. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val barHeight = activity.resources.getDimensionPixelSize(id)
        // WRAP_CONTENT and MATCH_PARENT are negative, so only a fixed height grows: 56 px with a
        // 24 px bar becomes 80. A second call adds the height again.
        if (view.layoutParams.height > 0) view.layoutParams.height += barHeight
        view.setPadding(view.paddingLeft, view.paddingTop + barHeight, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
