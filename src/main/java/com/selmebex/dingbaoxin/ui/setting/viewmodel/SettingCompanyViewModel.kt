/*
 * Fetches a company list from the repository and publishes each stage as one UiState on LiveData.
 * getUserCompanyList first emits a loading state, runs the request on the IO dispatcher, then back
 * on Main either parses the JSON array into CompanyInfo objects or picks an error message. Either
 * way it emits a final state with loading off. emitUiState replaces the whole state each time, so
 * observers always see a complete snapshot.
 */
package com.selmebex.dingbaoxin.ui.setting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.user.CompanyInfo
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 设置公司信息逻辑
 *
 * @param repository UserRepository
 */
class SettingCompanyViewModel(val repository: UserRepository) : BaseViewModel() {

    /**
     * Backing state that only emitUiState writes; observers get the read-only view below.
     */
    private val netUiMutableLiveData = MutableLiveData<UiState<List<CompanyInfo>>>()

    val netUiLiveData: LiveData<UiState<List<CompanyInfo>>>
        get() = netUiMutableLiveData

    /**
     * Any argument left out falls back to false or null, so each call clears whatever the previous
     * state held in that field.
     */
    private fun emitUiState(
        isLoading: Boolean = false,
        isRefresh: Boolean = false,
        list: List<CompanyInfo>? = null,
        errorMessage: String? = null,
    ) {
        netUiMutableLiveData.value = UiState(
            isLoading,
            isRefresh,
            list,
            errorMessage
        )
    }

    /**
     * 获取当前登录用户的公司列表
     */
    fun getUserCompanyList() {
        // The loading state goes out before the request starts, with no list and no error.
        emitUiState(true, false)

        viewModelScope.launch(Dispatchers.Main) {

            // Only the request runs on IO; the await below resumes on Main, so every LiveData
            // value assignment happens on the main thread.
            val deferred = async(Dispatchers.IO) {
                repository.getCompanyList()
            }

            when (val result = deferred.await()) {
                is HttpResult.Success -> {

                    // Gson needs the TypeToken to build a List of CompanyInfo, not a list of raw
                    // maps.
                    val asJsonArray: JsonArray = result.data
                    val data: List<CompanyInfo> =
                        GsonUtils.mGson.fromJson<List<CompanyInfo>>(
                            asJsonArray,
                            object : TypeToken<List<CompanyInfo>>() {}.type
                        )
                    emitUiState(false, false, data)
                }

                is HttpResult.Error -> {

                    // Chooses the message in order: a DBXHttpError's own mErrorMessage, then the
                    // exception's message if it is not empty, else the fixed fallback text.
                    val message =
                        if (result.exception is DBXHttpError) {
                            result.exception.mErrorMessage
                        } else if (StringUtils.isNotEmpty(result.exception.message)) {
                            result.exception.message
                        } else {
                            "网络异常"
                        }
                    emitUiState(false, false, errorMessage = message)
                }

            }
        }
    }
}
