/*
 * Sends feedback and checks for app updates over a Retrofit service, turning each response into a
 * Success or Error result. Each public method runs its matching request method inside safeApiCall.
 * The request method treats code 200 as success and any other code as an Error holding an
 * IOException.
 */
package com.cytaria.wifi.redrabbit.repo.datasource

import com.cytaria.wifi.redrabbit.bean.CTFeedbackBean
import com.cytaria.wifi.redrabbit.bean.CTUpdateBean
import com.cytaria.wifi.redrabbit.bean.CTUpdateRequest
import com.cytaria.wifi.redrabbit.bean.base.CTResultData
import com.cytaria.wifi.redrabbit.net.SYRetrofitClientCT
import com.cytaria.wifi.redrabbit.util.safeApiCall

class CTRemoteDataSource {

    /**
     * 反馈接口
     */
    suspend fun feedback(beanCT: CTFeedbackBean): CTResultData<String> {
        return safeApiCall{
            requestFeedback(beanCT)
        }
    }
    suspend fun requestFeedback(feedbackBean: CTFeedbackBean): CTResultData<String> {
        // A new client is built with argument 1 on every call, so no client state is kept between
        // requests.
        val response = SYRetrofitClientCT(1).service.getFeedResult(feedbackBean)
        return if (response.code == 200) {
            CTResultData.Success(response.data)
        } else {
            // The server message is appended with no separator, so a message of "busy" gives
            // "Failed to get feedbackbusy".
            CTResultData.Error(java.io.IOException("Failed to get feedback" + response.message))
        }
    }
    /**
     * 版本更新请求
     */
    suspend fun getUpdateStatu(body: CTUpdateRequest): CTResultData<CTUpdateBean> {
        return safeApiCall{
            updateStatu(body)
        }
    }

    suspend fun updateStatu(ctUpdateRequest: CTUpdateRequest): CTResultData<CTUpdateBean> {
        val response = SYRetrofitClientCT(1).service.getUpdate(ctUpdateRequest)
        return if (response.code == 200) {
            CTResultData.Success(response.data)
        } else {
            // A server message of "timeout" gives "Failed to timeout".
            CTResultData.Error(java.io.IOException("Failed to ${response.message}"))
        }
    }

}
