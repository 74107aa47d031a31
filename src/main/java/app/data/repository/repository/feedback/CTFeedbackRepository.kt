/*
 * Forwards a feedback bean to the remote data source and returns whatever its feedback call
 * returns.
 */
package app.data.repository.repository.feedback

import com.cytaria.wifi.redrabbit.bean.CTFeedbackBean
import com.cytaria.wifi.redrabbit.repo.datasource.CTRemoteDataSource

class CTFeedbackRepository(private val remote: CTRemoteDataSource) {

    suspend fun sendFeedback(bean: CTFeedbackBean) = remote.feedback(bean)
}
