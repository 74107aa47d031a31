/*
 * Sends a feedback bean through the repository off the main thread and reports the outcome in one
 * of two LiveData fields, so observers watch both: the success string or the failure's exception.
 */
package com.cytaria.wifi.redrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cytaria.wifi.redrabbit.bean.CTFeedbackBean
import com.cytaria.wifi.redrabbit.bean.base.CTResultData
import com.cytaria.wifi.redrabbit.viewmodel.base.CTBaseViewModel
import app.data.repository.repository.feedback.CTFeedbackRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModelCT(private val repository: CTFeedbackRepository):CTBaseViewModel() {

    val feedback = MutableLiveData<String>()
    /**
     * Set only on failure; a later success leaves any earlier error value in place.
     */
    val feedbackError = MutableLiveData<Exception>()

    fun getFeedback(beanCT: CTFeedbackBean) = launch {
        // withContext suspends until the repository returns, then resumes on the coroutine's
        // original context for the assignments below.
        val result = withContext(Dispatchers.IO){
            repository.sendFeedback(beanCT)
        }
        when(result){
            is CTResultData.Success ->{
                feedback.value = result.data
            }
            is CTResultData.Error ->{
                feedbackError.value = result.exception
            }
        }
    }

}
