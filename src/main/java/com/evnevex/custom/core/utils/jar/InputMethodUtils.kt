/*
 * Hides the soft keyboard for a view or for the focused view of an activity, and toggles it for a
 * context; null arguments or a missing service make each call do nothing.
 */
package com.evnevex.custom.core.utils.jar

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    @JvmStatic
    fun hideSoftInput(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        hideSoftInputByEditText(view)
    }

    @JvmStatic
    fun hideSoftInputByEditText(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(context: Context?) {
        // toggleSoftInput hides the keyboard when it is already shown, so this call does not
        // always show it.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
