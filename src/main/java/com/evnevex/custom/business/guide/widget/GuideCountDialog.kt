/*
 * Picks adult and child counts. newInstance stores the starting numbers in the arguments, and
 * onViewCreated pushes them into the two count views. A click on the confirm view passes both
 * current counts to the listener given to show(manager, listener); any other click reaching
 * onClick only dismisses. The listener is held only in a field, not in the arguments, so a dialog
 * the system recreates has none, and confirm then just closes.
 */
package com.evnevex.custom.business.guide.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialogFragment
import com.evnevex.custom.core.widget.ChooseCountView

/**
 * 人数选择: adults (at least one) and children; confirm hands both counts on.
 */
class GuideCountDialog : BaseDialogFragment() {

    interface OnCountChangeListener {
        fun onCountChange(adult: Int, child: Int)
    }

    @JvmField
    var countAdultView: ChooseCountView? = null

    @JvmField
    var countChildView: ChooseCountView? = null

    private var listener: OnCountChangeListener? = null

    override fun getResource(): Int = R.layout.dialog_guide_count

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the dialog was built without newInstance, so create it
        // through the factory; absent keys fall back to 1 adult and 0 children.
        val args = requireArguments()
        countAdultView?.setCount(args.getInt(KEY_ADULT, 1), 1)
        countChildView?.setCount(args.getInt(KEY_CHILD, 0), 0)
    }

    fun show(manager: FragmentManager, listener: OnCountChangeListener?) {
        this.listener = listener
        show(manager)
    }

    fun onClick(view: View) {
        if (view.id == R.id.guide_count_confirm_view) {
            // Both `!!` throw if ButterKnife left a view unbound; with no listener set, confirm
            // only closes the dialog.
            listener?.onCountChange(countAdultView!!.count, countChildView!!.count)
        }
        dismiss()
    }

    companion object {
        private const val KEY_ADULT = "key_adult"
        private const val KEY_CHILD = "key_child"

        @JvmStatic
        fun newInstance(adult: Int, child: Int): GuideCountDialog {
            return GuideCountDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_ADULT, adult)
                    putInt(KEY_CHILD, child)
                }
            }
        }
    }
}
