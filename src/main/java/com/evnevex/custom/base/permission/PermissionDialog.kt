/*
 * Shows a dialog fragment that asks the user to allow location access before any system permission
 * prompt appears, with a fixed title, message and two buttons. Each button first dismisses the
 * dialog and then passes the clicked view to its listener, so cancelListener and okListener must
 * be set before the dialog is shown for a tap to do more than close it. onStart stretches the
 * window to full width and pads its sides.
 */
package com.evnevex.custom.base.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.alipay.mobile.antui.utils.DensityUtil
import com.evnevex.custom.R
import com.evnevex.custom.databinding.HbcDialogLayoutBinding

class PermissionDialog : AppCompatDialogFragment() {

    var cancelListener: ((View) -> Unit)? = null
    var okListener: ((View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogBase)
    }

    override fun onStart() {
        super.onStart()
        //禁止外部点击
        dialog!!.setCanceledOnTouchOutside(false)
        // The window exists only after super.onStart() has created the dialog; MATCH_PARENT width
        // plus the 36dp relative padding on the decor view leaves a margin on each side.
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        //设置水平边距
        window.decorView.setPaddingRelative(DensityUtil.dip2px(context, 36f), 0, DensityUtil.dip2px(context, 36f), 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        val binding = HbcDialogLayoutBinding.inflate(inflater,container,false)
        binding.dialogTitle.text = "获取位置权限"
        binding.dialogMessage.text = "皇包车旅行需要位置权限才能推荐当前上车地点，请允许下面的请求。"
        binding.dialogBtnCancel.text = "拒绝"
        binding.dialogBtn.text = "同意"
        // dismiss runs before the listener, so the dialog closes even when the listener is null.
        binding.dialogBtnCancel.setOnClickListener {
            dismiss()
            cancelListener?.invoke(it)
        }
        binding.dialogBtn.setOnClickListener{
            dismiss()
            okListener?.invoke(it)
        }
        return binding.root
    }

    fun show(manager: FragmentManager) {
        // When the manager is already destroyed, nothing is shown and neither listener ever fires;
        // the fragment is added with a null tag.
        if (!manager.isDestroyed) {
            super.show(manager, null)
        }
    }

}
