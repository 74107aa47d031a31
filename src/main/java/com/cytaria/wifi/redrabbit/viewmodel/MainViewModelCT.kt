/*
 * Fetches update information from the repository off the main thread inside the base class's
 * launchRequest and publishes a successful result through updateLiveData. Any other result shows
 * the "already latest version" toast instead.
 */
package com.cytaria.wifi.redrabbit.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cytaria.wifi.redrabbit.bean.CTUpdateBean
import com.cytaria.wifi.redrabbit.bean.CTUpdateRequest
import com.cytaria.wifi.redrabbit.bean.base.CTResultData
import com.cytaria.wifi.redrabbit.repository.CTMainRepository
import com.cytaria.wifi.redrabbit.util.ToastUtils
import com.cytaria.wifi.redrabbit.viewmodel.base.CTBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModelCT(private val repository: CTMainRepository) : CTBaseViewModel() {

    /**
     * Receives only the payload of a Success result; nothing is posted when the check does not
     * succeed.
     */
    val updateLiveData = MutableLiveData<CTUpdateBean>()

    fun getMainUpdate(body: CTUpdateRequest) =
        launchRequest {
            // The repository call runs on Dispatchers.IO. The following assignment happens after
            // withContext returns, on launchRequest's own context.
            val data = withContext(Dispatchers.IO) { repository.getUpdate(body) }
            if (data is CTResultData.Success) {
                updateLiveData.value = data.data
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        }


}
