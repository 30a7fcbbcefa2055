/*
 * Contact form on an order page that collects a name, a phone number and an area code. The area
 * code defaults to "86" and changes only through the country dialog or setDefaultData, both of
 * which also update the "+code" label. checkContactsInfo validates the name, then the phone, then
 * the phone against the current area code through LoginCommon.checkCHNPhone, toasting at the first
 * failure. getContactsInfo packs the current values into a ContactsInfo.
 */
package com.evnevex.custom.business.detail.old.widget

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.business.login.LoginCommon
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.core.data.bean.ContactsInfo
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ViewOrderContactsEditOldBinding

class OrderContactsEditView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val binding = ViewOrderContactsEditOldBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Stored without the plus sign, which is added only on the label.
     */
    var areaCode = "86"
        private set

    init {
        addView(binding.root)
        binding.phoneEditView.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.titleView.setTitle("如何联系您")
        binding.titleView.setSubTitle("请留下您的联系人和电话，便于司机主动联系您")

        // The code text and its surrounding layout both open the same country dialog.
        binding.areaCodeTv.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                onClickCode()
            }
        })
        binding.areaCodeLayout.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                onClickCode()
            }
        })
    }

    private fun onClickCode() {
        // The view's context must be a FragmentActivity for the dialog to be shown.
        ChooseCountryDialog.newInstance().show((context as FragmentActivity).supportFragmentManager, object : ChooseCountryDialog.OnSelectListener {
            override fun onSelect(areaCodeBean: AreaCodeBean) {
                // The selected code is converted with toString, so a code of 44 is stored as "44"
                // and shown as "+44".
                areaCode = areaCodeBean.code.toString()
                binding.areaCodeTv.text = "+$areaCode"
            }
        })
    }

    fun checkContactsInfo(): Boolean {
        if (TextUtils.isEmpty(binding.nameEditView.getInputText())) {
            ToastUtils.showToast("请填写联系人姓名")
            return false
        }
        val phone = binding.phoneEditView.getInputText()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写联系人电话")
            return false
        }
        // The phone check depends on the area code in effect at call time, so it reflects any
        // later country selection.
        if (!LoginCommon.checkCHNPhone(areaCode, phone.toString())) {
            ToastUtils.showToast("请填写正确的电话")
            return false
        }
        return true
    }

    fun getContactsInfo(): ContactsInfo {
        return ContactsInfo().apply {
            name = binding.nameEditView.getInputText()
            // The qualifier is needed because inside apply a bare areaCode resolves to
            // ContactsInfo's own property.
            areaCode = this@OrderContactsEditView.areaCode
            phone = binding.phoneEditView.getInputText()
        }
    }

    fun getPhone(): String {
        return binding.phoneEditView.getInputText().toString()
    }

    fun setDefaultData(name: String?, areaCode: String?, phone: String?) {
        binding.nameEditView.setText(name)
        binding.phoneEditView.setText(phone)
        // A null or empty area code keeps the current code and label, while name and phone are set
        // even when null.
        if (areaCode != null && !TextUtils.isEmpty(areaCode)) {
            this.areaCode = areaCode
            binding.areaCodeTv.text = "+$areaCode"
        }
    }
}
