/*
 * Shows a payment chooser with three mutually exclusive radio options (Alipay, WeChat, overseas)
 * and a pay button labelled with the amount. newInstance packs the preselected type and price into
 * the arguments. onActivityCreated reads them back and wires every radio, and the layout around
 * it, to checkRadio. The caller must open the dialog through show(manager, listener): submit only
 * reports a choice and dismisses when a listener is set. A WeChat choice is passed on only after
 * the install check succeeds.
 */
package com.evnevex.custom.business.order.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.WchatEntity
import com.evnevex.custom.core.utils.jar.CommonUtils
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.evnevex.custom.databinding.DialogChoosePayTypeBinding

class ChoosePayTypeDialog : BaseDialog() {

    private var binding: DialogChoosePayTypeBinding? = null

    companion object {

        /**
         * Value for no chosen method: checkRadio leaves all radios cleared for it, and PayFragment
         * reports it for orders that need no payment.
         */
        const val TYPE_PAY_UNSELECTED = 0

        const val TYPE_PAY_ALIPAY = 10    //支付宝

        const val TYPE_PAY_WECHAT = 20    //微信

        const val TYPE_PAY_ABROAD = 41    //海外

        /**
         * Both values travel in the fragment arguments under the keys read back in
         * onActivityCreated, so they survive the dialog being recreated.
         */
        fun newInstance(@PayType payType: Int, payPrice: Int) = ChoosePayTypeDialog().apply {
            val bundle = Bundle()
            bundle.putInt("params_type", payType)
            bundle.putInt("params_data", payPrice)
            arguments = bundle
        }

    }

    /**
     * Limits PayType-annotated ints to the four constants at lint time only. SOURCE retention
     * means nothing is checked at runtime, so checkRadio still needs its else branch for other
     * values.
     */
    @IntDef(value = [TYPE_PAY_UNSELECTED, TYPE_PAY_ALIPAY, TYPE_PAY_WECHAT, TYPE_PAY_ABROAD])
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayType

    interface OnChooseListener {

        fun onChoose(@PayType payType: Int)

        fun onClose()

    }

    private var mListener: OnChooseListener? = null

    /**
     * binding is set only here, and every later access uses !!, so the other methods must run
     * after the view is created.
     */
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogChoosePayTypeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.choosePayTypeRadioAlipay.setOnClickListener { checkRadio(TYPE_PAY_ALIPAY) }
        binding!!.choosePayTypeRadioWechat.setOnClickListener { checkRadio(TYPE_PAY_WECHAT) }
        binding!!.choosePayTypeRadioAdroad.setOnClickListener { checkRadio(TYPE_PAY_ABROAD) }
        // An unknown or unselected type leaves all three radios cleared.
        val payTypeId = requireArguments().getInt("params_type")
        checkRadio(payTypeId)
        binding!!.textView7.text = "支付"+CommonUtils.desplayPrice(requireArguments().getInt("params_data"))+"元"
        // A finger lift on the window's decor view reports onClose without dismissing the dialog.
        // Returning false leaves the touch unconsumed.
        dialog!!.window!!.decorView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                mListener?.onClose()
            }
            false
        }

        binding!!.textView7.setOnClickListener {
            clickPaySubmit()
        }

        binding!!.closeButton.setOnClickListener {
            close()
        }

        binding!!.alipayLayout.setOnClickListener { checkRadio(TYPE_PAY_ALIPAY) }
        binding!!.wechatLayout.setOnClickListener { checkRadio(TYPE_PAY_WECHAT) }
        binding!!.abroadLayout.setOnClickListener { checkRadio(TYPE_PAY_ABROAD) }
    }

    /**
     * Keeps at most one radio checked: all three are cleared first, then only the one matching
     * payType is set. For example, checkRadio(20) leaves only WeChat checked.
     */
    private fun checkRadio(@PayType payType: Int) {
        binding!!.choosePayTypeRadioAlipay.isChecked = false
        binding!!.choosePayTypeRadioWechat.isChecked = false
        binding!!.choosePayTypeRadioAdroad.isChecked = false
        when (payType) {
            TYPE_PAY_ALIPAY ->{binding!!.choosePayTypeRadioAlipay.isChecked = true}
            TYPE_PAY_WECHAT -> {binding!!.choosePayTypeRadioWechat.isChecked = true}
            TYPE_PAY_ABROAD -> {binding!!.choosePayTypeRadioAdroad.isChecked = true}
            else -> {}
        }
    }

    /**
     * Reads the choice back from the radios instead of storing it. If none is checked, the default
     * stays TYPE_PAY_ALIPAY. The listener is told before dismiss, and the dialog closes only when
     * a listener exists.
     */
    private fun clickPaySubmit() {
        var payType = ChoosePayTypeDialog.TYPE_PAY_ALIPAY
        if (binding!!.choosePayTypeRadioAlipay.isChecked) {
            payType = ChoosePayTypeDialog.TYPE_PAY_ALIPAY
        } else if (binding!!.choosePayTypeRadioWechat.isChecked) {
            payType = ChoosePayTypeDialog.TYPE_PAY_WECHAT
        } else if (binding!!.choosePayTypeRadioAdroad.isChecked) {
            payType = ChoosePayTypeDialog.TYPE_PAY_ABROAD
        }
        // A missing WeChat app stops here, after the toast from isInstallWechat, and leaves the
        // dialog open so another method can be picked.
        if (payType == ChoosePayTypeDialog.TYPE_PAY_WECHAT && !isInstallWechat()) {
            return
        }
        mListener?.let {
            it.onChoose(payType)
            dismiss()
        }
    }

    /**
     * Dismisses first, then notifies onClose, even when no listener is set.
     */
    private fun close(){
        dismiss()
        mListener?.onClose()
    }

    /**
     * 检查是否安装微信
     */
    private fun isInstallWechat(): Boolean {
        if (!WchatEntity.INSTANCE.isInstall) {
            ToastUtils.showToast("请安装微信")
            return false
        }
        return true
    }

    /**
     * The listener is stored after the show request is issued; only the later click and touch
     * handlers read it.
     */
    fun show(manager: FragmentManager, mListener: OnChooseListener?) {
        super.show(manager)
        this.mListener = mListener
    }

}
