/*
 * Fills the information section of a place from PoiNewBean.OtherInfo. The website and phone rows,
 * each with its divider, are hidden when the value is empty. The update time is reparsed from a
 * full timestamp into a date-only form. Tapping the website opens it for viewing and tapping the
 * phone number opens the dialer. Each update call replaces both click listeners, so they always
 * use the latest values.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.core.data.bean.PoiNewBean
import com.evnevex.custom.core.utils.PhoneTools
import com.evnevex.custom.core.utils.jar.DateFormatUtils

import com.evnevex.custom.databinding.ExperInformationInfoViewBinding

class ExperInformationInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ExperInformationInfoViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun update(otherInfo: PoiNewBean.OtherInfo) {
        // 官网
        if (TextUtils.isEmpty(otherInfo.webSite)) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the row
            // and its divider.
            binding.experInformationInfoWebLl.visibility = GONE
            binding.experInformationInfoWebView.visibility = GONE
        } else {
            binding.experInformationInfoWebLl.visibility = VISIBLE
            binding.experInformationInfoWebView.visibility = VISIBLE
            binding.experInformationInfoWebTv.text = otherInfo.webSite
        }
        // 电话
        if (TextUtils.isEmpty(otherInfo.phone)) {
            binding.experInformationInfoPhoneLl.visibility = GONE
            binding.experInformationInfoPhoneView.visibility = GONE
        } else {
            binding.experInformationInfoPhoneLl.visibility = VISIBLE
            binding.experInformationInfoPhoneView.visibility = VISIBLE
            binding.experInformationInfoPhone.text = otherInfo.phone
        }

        // 更新时间
        try {
            // A null updateTime or a failed parse throws inside the try and leaves the earlier
            // text unchanged.
            binding.experInformationInfoUpdate.text = "信息更新时间:" + DateFormatUtils.formatDate("yyyy年MM月dd日",
                    DateFormatUtils.getDate("yyyy-MM-dd HH:mm:ss",
                            otherInfo.updateTime!!)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.experInformationInfoWebTv.setOnClickListener {
            run {
                // Any value that begins with http, which includes https, is opened; other values
                // are ignored.
                if (otherInfo.webSite!!.startsWith("https") || otherInfo.webSite!!.startsWith("http")) {
                    try {
                        val intent = Intent()
                        // This is the standard view action; if no app can handle it, the exception
                        // is caught and printed.
                        intent.action = "android.intent.action.VIEW"
                        val content_url = Uri.parse(otherInfo.webSite)
                        intent.data = content_url
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        binding.experInformationInfoPhone.setOnClickListener {
            try {
                // The phone row is hidden when the number is empty, so this tap only happens with
                // a number set; failures are caught.
                PhoneTools.callDial(context, otherInfo.phone!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
