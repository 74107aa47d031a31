/*
 * Data classes for feedback and update-check requests and for the update answer.
 */
package com.cytaria.wifi.redrabbit.bean

data class CTFeedbackBean(val content: String, val contact: String)

data class CTUpdateRequest(val version: String)

data class CTUpdateBean(val version: String, val url: String, val content: String)
