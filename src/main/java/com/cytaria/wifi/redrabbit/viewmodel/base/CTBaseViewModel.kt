/*
 * Starts coroutines in viewModelScope, so they are cancelled when the view model is cleared.
 * launchRequest behaves exactly like launch, and both return the Job, which the tests wait on.
 */
package com.cytaria.wifi.redrabbit.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** launch and launchRequest start the block in the view model's scope on the main thread. */
open class CTBaseViewModel : ViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    fun launchRequest(block: suspend CoroutineScope.() -> Unit) = launch(block)
}
