/*
 * Holds the state behind the chat bottom sheet: whether it is shown, a k2 value parsed from the
 * group's param1 custom field, and a studio quote summary. init reads the chat arguments,
 * registers a group listener for group chats, and then reads the group custom info once. That read
 * updates k2 and, when the group category passes showZhiketong, starts the quote request. Later
 * param1 changes arrive through the listener and go through the same emitK2FromParam1 path. The
 * listener stays registered until onCleared removes it.
 */
package com.garravex.im.ui.chat

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garravex.im.R
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.bean.StudioQuoteInfoBean
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.util.CclxGroupHelper
import com.tencent.qcloud.tuikit.tuichat.util.chatGroupCustomParse
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 聊天底部弹窗的报价详情与群自定义信息逻辑。
 */
class HChatSheetDialogViewModel : ViewModel() {

    /** 底部弹窗是否展示 */
    private val _sheetDialogState = MutableStateFlow(false)
    val sheetDialogState: StateFlow<Boolean> = _sheetDialogState.asStateFlow()

    /**
     * Stays null until init runs with non-null arguments; only a value of true lets the group
     * listener be registered.
     */
    var isGroup: Boolean? = null
    var chatID: String? = null
    private var groupListener: V2TIMGroupListener? = null
    /**
     * Sent with the group id in the quote request, and a null value is sent as an empty string.
     */
    var orderTravelNo: String? = null
    var chatDefInput: String? = null

    private val _studioQuoteName: MutableStateFlow<String> =
        MutableStateFlow("")
    val studioQuoteName: StateFlow<String> = _studioQuoteName.asStateFlow()
    private val _studioQuoteLevel: MutableStateFlow<Int> =
        MutableStateFlow(R.drawable.h_icon_guide_level1)
    val studioQuoteLevel: StateFlow<Int> = _studioQuoteLevel.asStateFlow()
    private val _securityDeposit: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val securityDeposit: StateFlow<Boolean> = _securityDeposit.asStateFlow()
    private val _studioQuoteTitle: MutableStateFlow<String> =
        MutableStateFlow("")
    val studioQuoteTitle: StateFlow<String> = _studioQuoteTitle.asStateFlow()
    private val _studioQuoteSubTitle: MutableStateFlow<String> =
        MutableStateFlow("")
    val studioQuoteSubTitle: StateFlow<String> = _studioQuoteSubTitle.asStateFlow()
    private val _studioQuotePrice: MutableStateFlow<String> =
        MutableStateFlow("")
    val studioQuotePrice: StateFlow<String> = _studioQuotePrice.asStateFlow()

    /**
     * 群自定义信息 param1 解析出的 k2（由 [emitK2FromParam1] 更新），未解析到时为 null。
     */
    private val _customInfoK2 = MutableStateFlow<String?>(null)
    val customInfoK2: StateFlow<String?> = _customInfoK2.asStateFlow()

    fun setSheetDialogState(isShow: Boolean) {
        viewModelScope.launch {
            _sheetDialogState.emit(isShow)
        }
    }

    /**
     * 读取 arguments 内容并开始监听群自定义信息。
     */
    fun init(arguments: Bundle?) {
        arguments?.run {
            // Bundle.getBoolean returns false for a missing key, so isGroup is false rather than
            // null whenever arguments exist.
            isGroup = getBoolean("arg_param_isgroup")
            chatID = getString("arg_param_chatid")
            orderTravelNo = getString("arg_param_order_travel_no")
            chatDefInput = getString("arg_param_chatdef_input")
        }
        // The listener is registered before the one-off read, so param1 changes made while that
        // read is pending still reach emitK2FromParam1.
        observeGroupCustomInfoForTopCard()
        CclxGroupHelper.getGroupCustomInfo(chatID) { map ->
            map ?: return@getGroupCustomInfo
            emitK2FromParam1(map["param1"])
            if (map.containsKey("groupCategory")) {
                val groupCategory = map["groupCategory"] ?: ""
                if (CclxGroupHelper.showZhiketong(groupCategory)) {
                    getStudioQuotelnfoByDetail(chatID)
                }
            }
        }
    }

    override fun onCleared() {
        // Unregistering here stops the SDK from calling back into a cleared ViewModel.
        groupListener?.let { V2TIMManager.getInstance().removeGroupListener(it) }
        groupListener = null
        super.onCleared()
    }

    private fun observeGroupCustomInfoForTopCard() {
        if (isGroup != true) return
        val gid = chatID?.takeIf { it.isNotBlank() } ?: return
        // Removing any earlier listener keeps repeated init calls from stacking duplicate
        // registrations.
        groupListener?.let { V2TIMManager.getInstance().removeGroupListener(it) }
        groupListener = object : V2TIMGroupListener() {
            override fun onGroupInfoChanged(
                groupID: String?,
                changeInfos: MutableList<V2TIMGroupChangeInfo?>?
            ) {
                if (groupID != gid) return
                if (changeInfos.isNullOrEmpty()) return
                // 类型 6：群自定义字段变更
                val info = changeInfos.firstOrNull {
                    // Only a custom-field change whose key is param1 is used, and if several
                    // arrive together the first match wins.
                    it != null && it.type == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM && it.key == "param1"
                } ?: return
                emitK2FromParam1(info.value)
            }
        }
        V2TIMManager.getInstance().addGroupListener(groupListener!!)
    }

    private fun emitK2FromParam1(param1: String?) {
        val k2 = chatGroupCustomParse(param1 ?: "")["k2"]
        viewModelScope.launch {
            // Skips emitting when k2 is unchanged, as when a param1 edit changes only other keys.
            if (_customInfoK2.value == k2) return@launch
            _customInfoK2.emit(k2)
        }
    }

    /**
     * 查询报价单信息
     */
    fun getStudioQuotelnfoByDetail(groupId: String?) {
        // Runs on the IO dispatcher, and the StateFlows below are updated directly from that
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bean = Net.of(HImApi::class.java).getStudioQuotelnfoByDetail(
                    groupId ?: "",
                    orderTravelNo ?: ""
                ).convert<StudioQuoteInfoBean>()
                _studioQuoteName.emit(bean?.serviceProviderInfo?.serviceProviderName.toString())
                _studioQuoteLevel.emit(
                    bean?.serviceProviderInfo?.level
                        ?: R.drawable.h_icon_guide_level1
                )
                // Only isTwoWayGuarantee equal to 1 counts as true, while any other number or a
                // missing value gives false.
                _securityDeposit.emit(bean?.securityDepositInfo?.isTwoWayGuarantee == 1)
                _studioQuoteTitle.emit(
                    bean?.serviceProviderInfo?.run { "$livingYears 家乡$hometown $experienceYears" }
                        ?: ""
                )
                _studioQuoteSubTitle.emit("${bean?.serviceCarInfo?.carBrandName} ${bean?.serviceCarInfo?.carTypeName}")
                // A missing quote shows as ¥0, and otherwise priceQuote is divided by 100 before
                // display.
                _studioQuotePrice.emit("¥${(bean?.priceQuote ?: 0) / 100}")
            } catch (e: Exception) {
                // On any exception the flows keep their previous values and only a log entry is
                // written.
                HLog.e("报价群查询报价单信息失败", e)
            }
        }
    }
}
