/*
 * Shows an update prompt as a dialog fragment, with a version label, a message, and confirm and
 * cancel buttons whose actions come from the caller. Call the setters before showing the dialog,
 * because onCreateView copies their values into the views only once. A forced update hides the
 * cancel button and blocks the back key, and touches outside the dialog never close it.
 */
package com.evnevex.custom.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.databinding.HbcVersionDialogBinding

class VersionDialog : AppCompatDialogFragment() {
    lateinit var binding: HbcVersionDialogBinding
    private var versionCode = ""
    private var message = ""
    private var cancelListener: ((View) -> Unit)? = null
    private var okListener: ((View) -> Unit)? = null
    private var isForcedUpdate = false

    fun setVersionCode(versionCode: String?) { this.versionCode = versionCode.orEmpty() }
    fun setMessage(message: String?) { this.message = message.orEmpty() }
    fun setCancelListener(listener: (View) -> Unit) { cancelListener = listener }
    fun setOkListener(listener: (View) -> Unit) { okListener = listener }
    fun setForcedUpdate(forced: Boolean) { isForcedUpdate = forced }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogBase)

    }

    override fun onStart() {
        super.onStart()
        // Styling happens in onStart because the dialog and its window exist by then: the
        // background becomes transparent and the window fills the width and wraps its content in
        // height.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = it.attributes
            dm.width = ViewGroup.LayoutParams.MATCH_PARENT
            dm.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = dm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HbcVersionDialogBinding.inflate(inflater, container, false)
        binding.messageTv.text = message
        binding.versionCodeTv.text = versionCode
        if (isForcedUpdate) {
            binding.dialogBtnCancel.visibility = View.GONE
        } else {
            binding.dialogBtnCancel.visibility = View.VISIBLE
        }
        // Neither button dismisses the dialog itself; the listeners decide that, for example by
        // calling onDismiss.
        binding.dialogBtnCancel.setOnClickListener { v ->
            cancelListener?.invoke(v)
        }
        binding.dialogBtn.setOnClickListener { v ->
            okListener?.invoke(v)
        }
        // Returning true consumes the event, so back does nothing when isForcedUpdate is true;
        // otherwise the event passes through and cancels the dialog as usual.
        dialog!!.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK)
                isForcedUpdate
            else
                false
        }
        return binding.root
    }

    fun onDismiss() {
        dismiss()
    }

    fun show(manager: FragmentManager) {
        // Returns early when the manager is already destroyed, so no fragment transaction is
        // committed on it.
        if (manager.isDestroyed) {
            return
        }
        super.show(manager, null)
    }

}
