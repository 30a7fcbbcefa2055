/*
 * Checks a chosen date against the latest bookable date. When the chosen date is out of range, it
 * shows a PriceErrorDialog whose click opens the customer-service chat through intentService.
 */
package com.evnevex.custom.business.order.trip

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.evnevex.custom.business.order.ltinerary.widget.PriceErrorDialog
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.JsonUtils

import kotlin.jvm.JvmStatic

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

object TripCommonUtils {

    @JvmStatic
    fun checkSelectedDate(activity: FragmentActivity, date: String?, lateDate: String?): Boolean {
        return if (TextUtils.isEmpty(date) || TextUtils.isEmpty(lateDate)) {
            true
        } else if (DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", date!!, lateDate)) {
            val lastDateStr = DateFormatUtils.transformOfStrideYear(lateDate!!)
            val dialogMsg = "当前可定${lastDateStr}之后的包车，或者试试联系客服，可能会帮您紧急处理"
            val dialog = PriceErrorDialog.newInstance(dialogMsg)
            dialog.setOnClickListener(View.OnClickListener { intentService(activity) })
            dialog.show(activity.supportFragmentManager)
            false
        } else
            true
    }


    /**
     * Same check and dialog as checkSelectedDate; only the message wording differs, naming a
     * single ride instead of a charter.
     */
    fun checkSelectedSingleDate(activity: FragmentActivity, date: String?, lateDate: String?): Boolean {
        return if (TextUtils.isEmpty(date) || TextUtils.isEmpty(lateDate)) {
            true
        } else if (DateFormatUtils.isExpired("yyyy-MM-dd HH:mm:ss", date!!, lateDate)) {
            val lastDateStr = DateFormatUtils.transformOfStrideYear(lateDate!!)
            val dialogMsg = "当前可定${lastDateStr}之后的单次用车，或者试试联系客服，可能会帮您紧急处理"
            val dialog = PriceErrorDialog.newInstance(dialogMsg)
            dialog.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    intentService(activity)
                }
            })
            dialog.show(activity.supportFragmentManager)
            false
        } else
            true
    }

    /**
     * Serialises a fresh TripServiceEntranceBean to JSON and opens the service chat with the
     * default entrance and the pre group type; a null context throws at the !! assertion.
     */
    fun intentService(context: Context?) {
        val params: String? = JsonUtils.toJson(TripServiceEntranceBean(), TripServiceEntranceBean::class.java)
        HChatWrapper.intentServiceActivity(context!!, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
            HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE, params)
    }

}
