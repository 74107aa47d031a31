/*
 * Carries a call's outcome. Error extends CTResultData<Nothing>, so through covariance it fits a
 * result of any type.
 */
package com.cytaria.wifi.redrabbit.bean.base

sealed class CTResultData<out T> {
    data class Success<out T>(val data: T) : CTResultData<T>()
    data class Error(val exception: Exception) : CTResultData<Nothing>()
}

/** The server's envelope around every answer. */
data class CTBaseResponse<T>(val code: Int, val message: String, val data: T)
