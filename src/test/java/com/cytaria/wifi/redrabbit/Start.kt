/*
 * Walks the app page by page: it starts the activity named by the activity system property, prints
 * every visible view that has an id, then follows whichever activity that page starts next.
 */
package com.cytaria.wifi.redrabbit

import android.app.Activity
import android.content.Intent
import android.view.*
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val name = javaClass.packageName + "." + (System.getProperty("activity") ?: "ui.netspeed.NetSpeedActivityCT")
        var intent: Intent? = Intent().setClassName(javaClass.packageName, name)
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            println("== " + activity.javaClass.simpleName)
            print(activity.window.decorView)
            intent = null
            // waitFor's timeout is swallowed and intent stays null, so the walk ends when no page
            // starts within 5 seconds.
            runCatching { waitFor(5) { shadowOf(activity).nextStartedActivity?.also { intent = it } != null } }
        }
    }

    private fun print(view: View) {
        // Recurses into groups. Only shown leaf views with an id print, as entry name and text,
        // which is empty for views that are not TextViews.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
        else if (view.id > 0 && view.isShown) println(view.resources.getResourceEntryName(view.id) + ": " + ((view as? TextView)?.text ?: ""))
    }
}
