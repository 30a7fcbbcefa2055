/*
 * Holds the main screen's state: which bottom tab is selected, a push payload to open, and the
 * trip-adjustment confirm and reject actions. A fixed list of five tabs is built once at creation;
 * init reads the launch bundle and switchTab maps an app id to a tab position, and both publish
 * that position through currentTabIndex. The trip-adjustment methods share a set of in-flight
 * execution numbers that blocks a second request for the same number until the first one finishes.
 * Results and errors are written to the log only.
 */
package com.evnevex.custom.ui

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.bean.StudioQuoteInfoBean
import com.evnevex.custom.R
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.BottomTabBean
import com.evnevex.custom.data.repository.IMRepository
import com.evnevex.custom.data.repository.TripAdjustmentApiResult
import com.evnevex.custom.data.repository.TripAdjustmentRepository
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.ApiException
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import retrofit2.HttpException

class MainViewModel : HViewModel() {

    private val tripAdjustmentRepository = TripAdjustmentRepository()

    // Execution numbers with a request in flight, used to block repeated taps
    private val processingTripAdjustments = mutableSetOf<String>()

    /**
     * Updated by every switchTab call, even when no tab matches, so it can hold an id that was not
     * selected.
     */
    var currentAppId: String? = ""
    val currentTabIndex: MutableLiveData<Int> = MutableLiveData()
    val pushJumpPageExt: MutableLiveData<String> = MutableLiveData()

    fun getTabData(): List<BottomTabBean> = _tabData
    /**
     * Callers of getTabData get this same list, not a copy.
     */
    private val _tabData = arrayListOf<BottomTabBean>()

    /**
     * Property initializers and init blocks run in declaration order, so _tabData must be declared
     * above this block or initTabData would add to a list that does not exist yet.
     */
    init {
        initTabData()
    }

    fun init(bundle: Bundle?) {
        // A link's "tab" (a push's query) comes as a String, a page's (switch_tab, back_to_home) as an Int;
        // falls back to tab 0 when the bundle or the "tab" key is missing.
        val tabIndex = bundle?.getString("tab")?.toIntOrNull() ?: bundle?.getInt("tab", 0) ?: 0
        currentTabIndex.postValue(tabIndex)
        bundle?.getString("PUSH_EXT")?.let {
            pushJumpPageExt.postValue(it)
        }
    }

    fun switchTab(appId: String?) {
        this.currentAppId = appId
        // Every tab is checked and the loop does not stop at a match. If nothing matches,
        // currentTabIndex keeps its old value; "10000008", for instance, posts 2.
        getTabData().forEachIndexed { index, bottomTabBean ->
            if (bottomTabBean.appId == appId) {
                currentTabIndex.postValue(index)
            }
        }
    }

    private fun initTabData() {
        // The order of these adds sets the positions that switchTab and init publish.
        _tabData.add(BottomTabBean("首页", R.drawable.hbc_tab_selector_home, "10000005", true, 0))
        _tabData.add(BottomTabBean("消息", R.drawable.hbc_tab_selector_message, "10000009", false, 1))
        _tabData.add(BottomTabBean("行程", R.drawable.hbc_tab_selector_order, "10000008", false, 2))
        _tabData.add(BottomTabBean("发现", R.drawable.hbc_tab_selector_work, "10000013", false, 3))
        _tabData.add(BottomTabBean("我的", R.drawable.hbc_tab_selector_my, "10000007", false, 4))
    }

    fun imAccountInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is not used here, and nothing reports back to the caller.
            IMRepository().netImAccount()
        }
    }

    fun netPoiNearList(
        location: String?,
        searchText: String?,
        callback: (result: List<CclxLocationPoiInfoBean>) -> Unit
    ) {
        viewModelScope.launch {
            IMRepository().netPoiNearList(location, searchText)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    callback(it.orEmpty())
                }
        }
    }

    fun confirmTripAdjustment(executionNo: String) {
        val safeExecutionNo = executionNo.trim()
        if (safeExecutionNo.isEmpty()) {
            HToast.show("确认信息缺失，请稍后重试")
            HLog.e("[TripAdjustment] confirm skipped: empty executionNo")
            return
        }

        // add returns false when the number is already in flight, so only the first tap sends a
        // request.
        if (!processingTripAdjustments.add(safeExecutionNo)) {
            HToast.show("行程变更请求处理中，请勿重复点击")
            return
        }

        viewModelScope.launch {
            try {
                val apiResult = tripAdjustmentRepository.confirm(safeExecutionNo)
                showTripAdjustmentApiResult("同意", apiResult)
            } catch (apiException: Exception) {
                HLog.e("[TripAdjustment] confirm failed, executionNoLength=${safeExecutionNo.length}", apiException)
                showTripAdjustmentApiError("同意", apiException)
            } finally {
                // Runs on success and on failure, so the same execution number can be sent again
                // afterwards.
                processingTripAdjustments.remove(safeExecutionNo)
            }
        }
    }

    fun rejectTripAdjustment(executionNo: String) {
        val safeExecutionNo = executionNo.trim()
        if (safeExecutionNo.isEmpty()) {
            HToast.show("拒绝信息缺失，请稍后重试")
            HLog.e("[TripAdjustment] reject skipped: empty executionNo")
            return
        }

        if (!processingTripAdjustments.add(safeExecutionNo)) {
            HToast.show("行程变更请求处理中，请勿重复点击")
            return
        }

        viewModelScope.launch {
            try {
                // With no stored user, an empty id is sent.
                val userId = UserLocal.getUser()?.userId.orEmpty().trim()
                val apiResult = tripAdjustmentRepository.reject(safeExecutionNo, userId)
                showTripAdjustmentApiResult("拒绝", apiResult)
            } catch (apiException: Exception) {
                HLog.e("[TripAdjustment] reject failed, executionNoLength=${safeExecutionNo.length}", apiException)
                showTripAdjustmentApiError("拒绝", apiException)
            } finally {
                processingTripAdjustments.remove(safeExecutionNo)
            }
        }
    }

    /**
     * Only logs at debug level; the user sees no message.
     */
    private fun showTripAdjustmentApiResult(actionLabel: String, result: TripAdjustmentApiResult) {
        val platformMessage = "$actionLabel 接口结果：status=${toDebugText(result.status)}，data=${result.data?.toString() ?: "null"}，message=${toDebugText(result.message)}"
        HLog.d("[TripAdjustment] $platformMessage")
    }

    private fun showTripAdjustmentApiError(actionLabel: String, error: Throwable) {
        val errorDetail = when (error) {
            is ApiException -> {
                "code=${toDebugText(error.code)}，message=${toDebugText(error.message)}"
            }
            is HttpException -> {
                // Reading the error body can throw; runCatching turns that into null so the error
                // log is still written.
                val errorBody = runCatching {
                    error.response()?.errorBody()?.string()
                }.getOrNull()
                "HTTP=${error.code()}，message=${toDebugText(error.message())}，body=${toDebugText(errorBody)}"
            }
            else -> "type=${error.javaClass.simpleName}，message=${toDebugText(error.message)}"
        }
        val platformMessage = "$actionLabel 接口异常：$errorDetail"
        HLog.e("[TripAdjustment] $platformMessage")
    }

    private fun toDebugText(text: String?): String {
        val sanitized = text
            ?.trim()
            ?.replace(Regex("\\s+"), " ")
            ?.take(120)
        // For example, "  a\n  b " becomes "a b". Whitespace-only or null input becomes "null",
        // and longer text is cut to 120 characters.
        return sanitized?.ifEmpty { "null" } ?: "null"
    }

    fun gotoEvaluationPage(groupId: String?, callback: (server: String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = Net.of(HImApi::class.java).getStudioQuotelnfoByDetail(groupId.toString()).convert<StudioQuoteInfoBean>()
                // The callback runs on the IO thread. When the request or conversion throws, it is
                // never called.
                callback(res?.serviceProviderInfo?.serviceProviderId)
            } catch (e: Exception) {
                HLog.e("获取报价群服务的向导ID失败", e)
            }
        }
    }

}
