/*
 * Builds a Retrofit service for the feedback and update POST endpoints, with Gson turning bodies
 * and answers into the beans.
 */
package com.cytaria.wifi.redrabbit.net

import com.cytaria.wifi.redrabbit.bean.CTFeedbackBean
import com.cytaria.wifi.redrabbit.bean.CTUpdateBean
import com.cytaria.wifi.redrabbit.bean.CTUpdateRequest
import com.cytaria.wifi.redrabbit.bean.base.CTBaseResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface CTApiService {
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: CTFeedbackBean): CTBaseResponse<String>

    @POST("update")
    suspend fun getUpdate(@Body request: CTUpdateRequest): CTBaseResponse<CTUpdateBean>
}

class SYRetrofitClientCT(type: Int) {

    /**
     * The base URL is read once here, so changing baseUrls only affects clients built afterwards.
     * An unknown type throws NoSuchElementException.
     */
    val service: CTApiService = Retrofit.Builder()
        .baseUrl(baseUrls.getValue(type))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CTApiService::class.java)

    companion object {
        /** Type 1, the app's API server: the stubs/ server on this machine. */
        val baseUrls = mutableMapOf(1 to "http://127.0.0.1:8765/")
    }
}
