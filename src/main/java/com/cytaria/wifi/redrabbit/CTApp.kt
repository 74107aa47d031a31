/*
 * Stores the Application as a static context in onCreate. Reading it before then throws, because
 * it is lateinit.
 */
package com.cytaria.wifi.redrabbit

import android.app.Application
import android.content.Context

/** Keeps the app context for the util objects. */
class CTApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
