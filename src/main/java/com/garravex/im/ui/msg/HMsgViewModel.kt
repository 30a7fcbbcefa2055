/*
 * Backs a system message screen: init publishes the screen type and starts three independent
 * loads. Each load fetches the current user's messages for one msgType and publishes the list into
 * its own StateFlow. A failed load shows a toast and keeps the previous list. changeSysMsgRead
 * marks one message read, reloads the list for the given page and then hands the message link to
 * the HIM click listener. callHBCCustomer delivers customer service info through LiveData.
 */
package com.garravex.im.ui.msg

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravex.im.HIM
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.api.request.RequestIncomeCustomer
import com.garravex.im.data.bean.HCustomerBean
import com.garravex.im.data.bean.HSysMsgBean
import com.garravex.im.data.bean.HSysMsgPageBean
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HMsgViewModel : HViewModel() {

    /**
     * Screen type, taken from the bundle's "screenType" value in init (0 when absent).
     */
    private val _showType = MutableStateFlow(0)
    val showType: StateFlow<Int> = _showType.asStateFlow()

    /**
     * Order messages, filled by loadSysMsgOrder with msgType 1; the flows start empty, so
     * observers first see an empty list.
     */
    private val _hSysMsgOrder = MutableStateFlow<List<HSysMsgBean>>(emptyList())
    val hSysMsgOrder: StateFlow<List<HSysMsgBean>> = _hSysMsgOrder.asStateFlow()
    private val _hSysMsgTravel = MutableStateFlow<List<HSysMsgBean>>(emptyList())
    val hSysMsgTravel: StateFlow<List<HSysMsgBean>> = _hSysMsgTravel.asStateFlow()
    private val _hSysMsgFeedback = MutableStateFlow<List<HSysMsgBean>>(emptyList())
    val hSysMsgFeedback: StateFlow<List<HSysMsgBean>> = _hSysMsgFeedback.asStateFlow()

    val showCustomerLiveData = MutableLiveData<HCustomerBean>()


    fun init(bundle: Bundle?) {
        viewModelScope.launch {
            val type = bundle?.getInt("screenType") ?: 0
            _showType.emit(type)
        }

        // The three loads run concurrently with the type emit and with each other; none depends on
        // showType.
        loadSysMsgOrder()
        loadSysMsgTravel()
        loadSysMsgFeedback()
    }


    fun loadSysMsgOrder() {
        viewModelScope.launch {
            try {
                val datas = Net.of(HImApi::class.java).loadSysMsg(HIM.uid, msgType = 1)
                    .parse()

                // A null response or null list returns without emitting, so the flow keeps its
                // last list instead of clearing it.
                _hSysMsgOrder.emit(datas?.list ?: return@launch)
            } catch (e: Exception) {
                HToast.show("查询消息失败," + e.message)
            }
        }
    }

    fun loadSysMsgTravel() {
        viewModelScope.launch {
            try {
                val datas = Net.of(HImApi::class.java).loadSysMsg(HIM.uid, msgType = 3)
                    .parse()

                // Travel messages use msgType 3, while feedback uses msgType 2, so the type
                // numbers do not follow the page order.
                _hSysMsgTravel.emit(datas?.list ?: return@launch)
            } catch (e: Exception) {
                HToast.show("查询消息失败," + e.message)
            }
        }
    }

    fun loadSysMsgFeedback() {
        viewModelScope.launch {
            try {
                val datas = Net.of(HImApi::class.java).loadSysMsg(HIM.uid, msgType = 2)
                    .parse() ?: return@launch

                _hSysMsgFeedback.emit(datas.list ?: return@launch)
            } catch (e: Exception) {
                HToast.show("查询消息失败," + e.message)
            }
        }
    }


    /**
     * Loads the online customer service info and posts it to showCustomerLiveData.
     */
    fun callHBCCustomer() {
        // The work runs on IO, which is why the result is delivered with postValue rather than a
        // main-thread set.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = RequestIncomeCustomer(
                    userId = HIM.uid,
                )

                val customer = Net.of(HImApi::class.java).getIncomeCustomer(params)
                    .parse()
                //客服信息
                showCustomerLiveData.postValue(customer)
            } catch (e: Exception) {
                HToast.show("获取在线客服信息失败,${e.message}")
            }
        }
    }


    /**
     * 系统内容已读状态变更
     */
    fun changeSysMsgRead(bean: HSysMsgBean, page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Net.of(HImApi::class.java).loadSysMsgRead(bean.id)

                // Page index maps to lists as 0 to order, 1 to travel and 2 to feedback; any other
                // value skips the reload.
                when (page) {
                    0 -> loadSysMsgOrder()
                    1 -> loadSysMsgTravel()
                    2 -> loadSysMsgFeedback()
                }
            } catch (e: Exception) {
                HLog.e("系统消息已读状态变更失败，", e)
            } finally {
                // Running in finally means the link is passed on even when the read call or reload
                // throws; it switches to Main because this coroutine runs on IO.
                withContext(Dispatchers.Main) {
                    HIM.onSystemMsgClickListener?.invoke(bean.linkUrl)
                }
            }
        }
    }


}
