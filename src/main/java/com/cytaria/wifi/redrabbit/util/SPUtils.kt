/*
 * Reads and writes longs in the ct_sp preferences. Every getInstance wrapper shares that file, and
 * missing keys read as 0.
 */
package com.cytaria.wifi.redrabbit.util

import android.content.Context
import com.cytaria.wifi.redrabbit.CTApp

class SPUtils private constructor() {

    private val sp = CTApp.context.getSharedPreferences("ct_sp", Context.MODE_PRIVATE)

    fun getLong(key: String): Long = sp.getLong(key, 0)

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    companion object {
        fun getInstance() = SPUtils()
    }
}
