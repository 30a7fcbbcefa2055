/*
 * Collects a contact name, a main phone and an optional standby phone, each phone with its own
 * area code chosen from a country dialog. The area codes live in two string fields that start as
 * "86" and are changed by the dialog callbacks or, for the main code only, by setDefaultData.
 * Callers are expected to run checkContactsInfo, which shows a toast for the first problem, before
 * reading the values with getContactsInfo or getPhone.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.business.login.LoginCommon
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.core.data.bean.ContactsInfo
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ViewOrderContactsEditBinding

class OrderContactsEditView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var binding: ViewOrderContactsEditBinding

    /**
     * The main area code, stored without the "+" that the label displays.
     */
    private var areaCode: String = "86"
    /**
     * The standby area code. Only the standby dialog changes it.
     */
    private var standbyAreaCode: String = "86"

    fun getAreaCode(): String {
        return areaCode
    }

    init {
        binding = ViewOrderContactsEditBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = VERTICAL
        binding.nameInput.setInputMaxLength(32)
        binding.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.standbyPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.areaCodeTv.setOnClickListener {
            onClickCode()
        }
        binding.areaCodeArrowIv.setOnClickListener {
            onClickCode()
        }
        binding.standbyAreaCodeTv.setOnClickListener {
            onClickStandbyCode()
        }
        binding.standbyAreaCodeArrowIv.setOnClickListener {
            onClickStandbyCode()
        }

    }

    /**
     * Assumes the view's context is a FragmentActivity. Any other context makes this cast throw
     * when the area code is tapped.
     */
    private fun onClickCode() {
        (context as FragmentActivity).supportFragmentManager.let {
            ChooseCountryDialog.newInstance().show(it,
                object : ChooseCountryDialog.OnSelectListener {
                    override fun onSelect(areaCodeBean: AreaCodeBean) {
                        // The selected code is stored as a string and shown with a leading "+".
                        areaCode = java.lang.String.valueOf(areaCodeBean.code)
                        binding.areaCodeTv.text = "+$areaCode"
                    }
                })
        }
    }

    private fun onClickStandbyCode() {
        (context as FragmentActivity).supportFragmentManager.let {
            ChooseCountryDialog.newInstance().show(it,
                object : ChooseCountryDialog.OnSelectListener {
                    override fun onSelect(areaCodeBean: AreaCodeBean) {
                        standbyAreaCode = java.lang.String.valueOf(areaCodeBean.code)
                        binding.standbyAreaCodeTv.text = "+" + standbyAreaCode
                    }
                })
        }
    }

    /**
     * Checks run in order: name, then phone present, then phone format for areaCode, then standby
     * phone. The first failure shows its toast and returns false.
     */
    fun checkContactsInfo(): Boolean {
        val name = binding.nameInput.getInputText()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写联系人姓名")
            return false
        }
        val phone = binding.phoneInput.getInputText()
        val standbyPhone = binding.standbyPhoneInput.getInputText()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写联系人手机号")
            return false
        }
        if (!LoginCommon.checkCHNPhone(areaCode, phone.toString())) {
            ToastUtils.showToast("请填写正确的手机号")
            return false
        }
        // The standby phone is optional. It is only format-checked, against standbyAreaCode, when
        // something was entered.
        if (!TextUtils.isEmpty(standbyPhone) && !LoginCommon.checkCHNPhone(
                standbyAreaCode,
                standbyPhone.toString()
            )
        ) {
            ToastUtils.showToast("请填写正确的备用手机号")
            return false
        }
        return true
    }

    /**
     * Does not validate anything itself. The standby code and number are set only when the standby
     * input is non-empty, and otherwise keep ContactsInfo's defaults.
     */
    fun getContactsInfo(): ContactsInfo {
        val result = ContactsInfo()
        result.name = binding.nameInput.getInputText()
        result.areaCode = areaCode
        result.phone = binding.phoneInput.getInputText()
        if (!TextUtils.isEmpty(binding.standbyPhoneInput.getInputText())) {
            result.standbyAreaCode = standbyAreaCode
            result.standbyPhone = binding.standbyPhoneInput.getInputText()
        }
        return result
    }

    fun getPhone(): String {
        return java.lang.String.valueOf(binding.phoneInput.getInputText())
    }

    /**
     * A null or empty areaCode keeps the current code. The standby label is always refreshed from
     * the current standbyAreaCode.
     */
    fun setDefaultData(name: String?, areaCode: String?, phone: String?) {
        binding.nameInput.setText(name)
        binding.phoneInput.setText(phone)
        if (areaCode != null && !TextUtils.isEmpty(areaCode)) {
            this.areaCode = areaCode
            binding.areaCodeTv.text = "+" + areaCode
        }
        binding.standbyAreaCodeTv.text = "+" + standbyAreaCode
    }
}
