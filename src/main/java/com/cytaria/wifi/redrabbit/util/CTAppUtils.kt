/*
 * Returns the installed version name through CTApp's context, or an empty string when it is
 * absent.
 */
package com.cytaria.wifi.redrabbit.util

import com.cytaria.wifi.redrabbit.CTApp

object CTAppUtils {

    fun getAppVersionName(): String =
        CTApp.context.packageManager.getPackageInfo(CTApp.context.packageName, 0).versionName ?: ""
}
