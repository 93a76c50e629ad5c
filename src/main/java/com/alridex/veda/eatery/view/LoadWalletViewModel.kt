/*
 * The state flow starts at Loading; init launches one fetch in viewModelScope, doing the request
 * and JSON parsing on the IO dispatcher, and replaces the value with Success or Error. Observers
 * collect bankDetailResource and see only the latest state.
 */
package com.alridex.veda.eatery.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alridex.veda.common.Resource
import com.alridex.veda.eatery.data.model.BankDetailResponse
import com.alridex.veda.json.ServerRequest
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the school's bank accounts, into which the eatery wallet is loaded, once.
 */
class LoadWalletViewModel : ViewModel() {
    private val _bankDetailResource = MutableStateFlow<Resource<BankDetailResponse>>(Resource.Loading)
    val bankDetailResource: StateFlow<Resource<BankDetailResponse>> = _bankDetailResource

    init {
        viewModelScope.launch {
            _bankDetailResource.value = try {
                Resource.Success(withContext(Dispatchers.IO) {
                    Gson().fromJson(ServerRequest.get("bank_details"), BankDetailResponse::class.java)
                })
            } catch (e: Exception) {
                // Catches a failed or non-200 request from ServerRequest.get and Gson's parse
                // errors alike; the message is the exception's class name and text.
                Resource.Error(e.toString())
            }
        }
    }
}
