/*
 * Runs a suspending request and returns its result, turning any Exception it throws into an Error
 * value.
 */
package com.cytaria.wifi.redrabbit.util

import com.cytaria.wifi.redrabbit.bean.base.CTResultData

/** The call's result, or CTResultData.Error for what it throws (no server, bad answer). */
suspend fun <T> safeApiCall(call: suspend () -> CTResultData<T>): CTResultData<T> =
    try {
        call()
    } catch (e: Exception) {
        CTResultData.Error(e)
    }
